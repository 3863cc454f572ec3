/*
 * Handles password reset: the user requests a verification code for a username, then submits the
 * username, code and new password to Request.updatePass(). Both actions check their fields first
 * and send through a new XHttpTool whose callback handles the reply. A successful reset stores the
 * returned user as logged in and opens MainActivity. Sending a code disables the code button for a
 * 60-second countdown run on a worker thread.
 */
package com.pellarel.modular.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.utils.XHttpTool;
import com.library.utils.XRequestCallBack;
import com.library.utils.ZHDataExecute;
import com.library.utils.ZHTool;
import com.library.view.ZHButton;
import com.library.view.ZHLoadingMessView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pellarel.R;
import com.pellarel.app.AppActivity;
import com.pellarel.entity.ClientUser;
import com.pellarel.modular.MainActivity;
import com.pellarel.request.Request;
import com.pellarel.wxapi.WeiXinUtils;

import org.json.JSONObject;

public class GetPassWordActivity extends AppActivity{
	
	/** -------------------- UI控件 --------------------*/
	@ViewInject(R.id.userName) EditText userName;
	@ViewInject(R.id.code) EditText codeView;
	@ViewInject(R.id.passWord) EditText passWord;
	@ViewInject(R.id.getCodeView) TextView getCodeView;
	@ViewInject(R.id.submitBtnView) ZHButton submitBtnView;
	@ViewInject(R.id.loadingView) ZHLoadingMessView loadingView;
	
	
	/** -------------------- 系统方法 --------------------*/
	@Override 
    protected void initUI() {
        super.initUI();
        // The @ViewInject fields point to ids in this layout, and initUIStyle dereferences them,
        // so it depends on those fields being bound.
        setContentView(R.layout.activity_getpass);
    } 
	
	@Override
	protected void initUIStyle() {
		super.initUIStyle();
		// 返回
		findViewById(R.id.loginBtnView).setOnClickListener(v->{ finish();});
		// 修改密码
		submitBtnView.setOnClickListener(v->{
			// Each check trims the field, so input of only spaces counts as empty; the first empty
			// field shows a message, takes focus and stops the submit.
			if(userName.getText().toString().trim().equals("")){
				ZHTool.showMess(this, "请输入用户名");
				userName.requestFocus();			
				return;
			}
			if(codeView.getText().toString().trim().equals("")){
				ZHTool.showMess(this, "请输入验证码");
				codeView.requestFocus();			
				return;
			}
			if(passWord.getText().toString().trim().equals("")){
				ZHTool.showMess(this, "请输入密码");
				passWord.requestFocus();			
				return;
			}
			XHttpTool httpTool = new XHttpTool(this);
			httpTool.setRequestCallBack(new XRequestCallBack() {
				
				@Override
				public <T> void onSuccessForEntity(T resultEntity) throws Exception {
					// The parsed reply becomes the shared logged-in user, so a successful reset
					// also signs the user in before finish() closes this screen.
					application.loginUser = (ClientUser) resultEntity;
					// 跳转到主界面
					Intent intent = new Intent(GetPassWordActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
				@Override
				public void onSuccessJson(JSONObject jsonObject) throws Exception {
					// Saves the raw "data" part of the reply under the ClientUser class name as
					// key; JSONObject.get throws if "data" is absent.
					ZHDataExecute.addItem(GetPassWordActivity.this, ClientUser.class.getName(), jsonObject.get("data").toString());
				}
			});
			httpTool.setLoadView(loadingView);
			RequestParams requestParams = new RequestParams();
			// The untrimmed field text is what gets sent.
			requestParams.addBodyParameter("username", userName.getText().toString());
			requestParams.addBodyParameter("code", codeView.getText().toString());
			requestParams.addBodyParameter("password", passWord.getText().toString());
			httpTool.sendPost(Request.updatePass(), requestParams, ClientUser.class);
		});
		
		// 获取验证码
		getCodeView.setOnClickListener(v->{
			if(userName.getText().toString().trim().equals("")){
				ZHTool.showMess(this, "请输入用户名");
				userName.requestFocus();			
				return;
			}
			XHttpTool httpTool = new XHttpTool(this);
			httpTool.setRequestCallBack(new XRequestCallBack(){
				@Override
				public void onSuccessJson(JSONObject jsonObject) throws Exception {
					ZHTool.showMess(GetPassWordActivity.this, "验证码已发送");
					// Blocks repeat code requests until the countdown below ends.
					getCodeView.setClickable(false);
					new Thread(()->{
						// Counts down once per second from 60. For example, after the first sleep
						// time is 59 and the label reads "59s后发送"; the pass that reaches 0
						// restores the label and clickability. The loop ends early once the
						// activity is finishing.
						int time = 60;
						while (time>0 && !isFinishing()) {
							try {
								Thread.sleep(1000);
								time--;
						   } catch (InterruptedException e) {
								e.printStackTrace();
						   }
							final int timeT = time;
							// Label changes are posted through the inherited handler instead of
							// being made from the worker thread.
							handler.post(()->{
								getCodeView.setText(timeT+"s后发送");
								if(timeT==0){
									getCodeView.setClickable(true);
									getCodeView.setText("获取验证码");
								}
							});
						   }
						}).start();
				}
			});
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("username", userName.getText().toString());
			httpTool.setLoadView(loadingView);
			// Only onSuccessJson is overridden here, so a successful reply just shows the sent
			// message and starts the countdown.
			httpTool.sendPost(Request.getCode(), requestParams, ClientUser.class);
		});
	}

	/** -------------------- 自定义方法 --------------------*/
	@OnClick(R.id.weiXinLoginView)
	public void weiXinLogin(View v){
		WeiXinUtils login = new WeiXinUtils();
		login.login(this);
	}
}

/*
 * Registration screen: a code is requested for the username through Request.getCode(), then the
 * username, code and password are posted to Request.registerUser(). A successful reply stores the
 * user as logged in, saves its data and opens MainActivity, closing this screen. After a code is
 * sent, the code button stays disabled for a 60-second countdown run on a worker thread. The back
 * button only finishes this activity.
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

/** 
 * Class:  注册
 */
public class RegisterActivity extends AppActivity{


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
        // The injected fields must match ids in this layout, since initUIStyle dereferences them.
        setContentView(R.layout.activity_register);
    } 
	
	@Override
	protected void initUIStyle() {
		super.initUIStyle();
		// 返回
		findViewById(R.id.loginBtnView).setOnClickListener(v->{ finish();});
		// 注册
		submitBtnView.setOnClickListener(v->{
			// Checks run in the order username, code, password; trimming makes space-only input
			// count as empty, and the first empty field stops the submit with a message and focus.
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
					// A new account is signed in at once: the parsed user becomes the shared
					// logged-in user.
					application.loginUser = (ClientUser) resultEntity;
					// 跳转到主界面
					Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
				@Override
				public void onSuccessJson(JSONObject jsonObject) throws Exception {
					// Saves the reply's "data" string with the ClientUser class name as key.
					ZHDataExecute.addItem(RegisterActivity.this, ClientUser.class.getName(), jsonObject.get("data").toString());
				}
			});
			httpTool.setLoadView(loadingView);
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("username", userName.getText().toString());
			requestParams.addBodyParameter("code", codeView.getText().toString());
			requestParams.addBodyParameter("password", passWord.getText().toString());
			httpTool.sendPost(Request.registerUser(), requestParams, ClientUser.class);
		});
		
		// 获取验证码
		getCodeView.setOnClickListener(v->{
			// A code request needs only the username, so only that field is checked.
			if(userName.getText().toString().trim().equals("")){
				ZHTool.showMess(this, "请输入用户名");
				userName.requestFocus();			
				return;
			}
			XHttpTool httpTool = new XHttpTool(this);
			httpTool.setRequestCallBack(new XRequestCallBack(){
				@Override
				public void onSuccessJson(JSONObject jsonObject) throws Exception {
					ZHTool.showMess(RegisterActivity.this, "验证码已发送");
					// Turning off clicks stops another code request from starting a second
					// countdown thread.
					getCodeView.setClickable(false);
					new Thread(()->{
							// Each pass sleeps one second and then decrements. For example, 60
							// becomes 59 and the label shows "59s后发送"; the pass reaching 0
							// re-enables the button and restores "获取验证码". If the activity is
							// finishing, the loop stops before reaching 0.
							int time = 60;
							while (time>0 && !isFinishing()) {
								try {
									Thread.sleep(1000);
									time--;
							   } catch (InterruptedException e) {
									e.printStackTrace();
							   }
								final int timeT = time;
								// Text and clickability changes go through the inherited handler
								// instead of being made on the worker thread.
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

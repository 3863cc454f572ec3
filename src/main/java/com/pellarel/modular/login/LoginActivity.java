/*
 * Login screen: checks that the username and password are not blank, posts them to
 * Request.login(), and on success stores the returned user and opens MainActivity. Separate
 * buttons open RegisterActivity and GetPassWordActivity without finishing this screen. An
 * annotated handler starts the WeiXinUtils login.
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
 * Class:  登录界面
 */
public class LoginActivity extends AppActivity{
	
	/** -------------------- UI控件 --------------------*/
	@ViewInject(R.id.userName) EditText userName;
	@ViewInject(R.id.passWord) EditText passWord;
	@ViewInject(R.id.registerBtnView) TextView registerBtnView;
	@ViewInject(R.id.submitBtnView) ZHButton submitBtnView;
	@ViewInject(R.id.getPassBtnView) TextView getPassBtnView;
	@ViewInject(R.id.loadingView) ZHLoadingMessView loadingView;
	
	
	/** -------------------- 系统方法 --------------------*/
	@Override 
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_login);
    }
	
	@Override
	protected void initUIStyle() {
		super.initUIStyle();
		// 注册
		registerBtnView.setOnClickListener(v->{
			// This screen stays open, so when the register screen's back button finishes that
			// screen, the user returns here.
			Intent intent = new Intent(this,RegisterActivity.class);
			startActivity(intent);
		});
		// 获取密码
		getPassBtnView.setOnClickListener(v->{
			Intent intent = new Intent(this,GetPassWordActivity.class);
			startActivity(intent);
		});
		// 登录
		submitBtnView.setOnClickListener(v->{
			// Input is trimmed before the check, so blank-only input is rejected; the first empty
			// field gets a message and focus, and no request is sent.
			if(userName.getText().toString().trim().equals("")){
				ZHTool.showMess(this, "请输入用户名");
				userName.requestFocus();			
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
					// Stores the parsed ClientUser as the shared logged-in user before switching
					// screens; finish() takes the login screen off the back stack.
					application.loginUser = (ClientUser) resultEntity;
					// 跳转到主界面
					Intent intent = new Intent(LoginActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
				@Override
				public void onSuccessJson(JSONObject jsonObject) throws Exception {
					// Saves the reply's "data" JSON string under the ClientUser class name as key;
					// get throws if that key is missing.
					ZHDataExecute.addItem(LoginActivity.this, ClientUser.class.getName(), jsonObject.get("data").toString());
				}
			});
			httpTool.setLoadView(loadingView);
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("username", userName.getText().toString());
			requestParams.addBodyParameter("password", passWord.getText().toString());
			// The reply is parsed as ClientUser for onSuccessForEntity; the raw, untrimmed field
			// text is what gets sent.
			httpTool.sendPost(Request.login(), requestParams, ClientUser.class);
		});
	}

	/** -------------------- 自定义方法 --------------------*/
	@OnClick(R.id.weiXinLoginView)
	public void weiXinLogin(View v){
		// A new WeiXinUtils is created on each click and given this activity.
		WeiXinUtils login = new WeiXinUtils();
		login.login(this);
	}
}

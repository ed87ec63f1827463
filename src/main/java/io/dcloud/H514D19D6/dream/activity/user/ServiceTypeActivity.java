/*
 * Finishes sign-in by asking the user for a service type: each of two images sets ServiceType to
 * "1" or "0" and sends it with LoginID to the server. Either a non-null success result or an error
 * leads to newNexActivity. That method stores game and service preferences, posts EventBus events,
 * sends the stored client id and replaces this screen with MainActivity. The back key is
 * swallowed, so the choice cannot be skipped.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sericetype)
public class ServiceTypeActivity extends BaseActivity {
	@ViewInject(R.id.iv_do_dl)
	ImageView doImg;
	@ViewInject(R.id.iv_find_dl)
	ImageView findImg;
	private String LoginID="", passWord="";
	/**
	 * Holds "1" or "0", set by whichever image is tapped just before the request is sent.
	 */
	private String ServiceType="0";//1代打  游戏线路线id

	/**
	 * Read from the intent with a default of 1; it picks the success toast and the replaceFr
	 * value.
	 */
	private int type=1;

	String UID="";

	@Override
	protected void processLogic(Bundle savedInstanceState) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		addSideslipClose = false;
		if (getIntent().getStringExtra("LoginID")!=null)
			LoginID = getIntent().getStringExtra("LoginID");
		if (getIntent().getStringExtra("UID")!=null)
			UID = getIntent().getStringExtra("UID");
		type=getIntent().getIntExtra("type",1);
		doImg.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				ServiceType="1";
				ServiceType(LoginID);
			}
		});
		findImg.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				ServiceType="0";
				ServiceType(LoginID);
			}
		});
	}

	@Override
	protected void setListener() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back presses, so this screen is left only through newNexActivity.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	


/**
 * Shows the loading dialog, which newNexActivity dismisses; a null success result does not move
 * on.
 */
private void ServiceType(String LoginID) {

	Util.showDialog(getSupportFragmentManager());
	Http.ServiceType(LoginID, ServiceType, new Callback.CommonCallback<String>() {
		
		public String result;
		public boolean hasError = false;
		
		@Override
		public void onSuccess(String result) {
			
			if (null != result) {
				this.result = result;
				LogUtil.e(TAG + this.result);

				nextActivity();
				
			}
			
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			hasError = true;
			nextActivity();
			
		}
		
		@Override
		public void onCancelled(Callback.CancelledException cex) {}
		@Override
		public void onFinished() {}
	});
	
}

	/**
	 * 页面跳转
	 */
	private void nextActivity() {
		newNexActivity();
	}




/**
 * GAME_TYPE and the LoginSucceed value both come from ServiceType: "1" stores 0 and posts 1, while
 * "0" stores 1 and posts 0. replaceFr gets 1 when type is 0 and 0 otherwise.
 */
public void newNexActivity() {
       LogUtil.e("nextActivity");
	LogUtil.e("");
	SPHelper.putFixedBoolean(this, "RedEenveSwith", true);
	  LogUtil.e("redEenvSwith:true");
	Util.dismissLoading();

	SPHelper.putDefaultInt(this, "GAME_ID", 107);
	SPHelper.putDefaultString(this, "GAME_NAME", "王者");

	SPHelper.putDefaultInt(this, "GAME_TYPE", ServiceType.equals("1")?0:1);

	ToastUtils.showShort(type==1?"注册并登录成功":"登录成功");


	 SPHelper.putFixedBoolean(MyApplication.getInstance(),"ShowRule",true);
	 SPHelper.putDefaultString(MyApplication.getInstance(),"SericeType",ServiceType);

	 EventBus.getDefault().post("","finsh");
	 // Records UID as the signed-in profile in Umeng analytics.
	 MobclickAgent.onProfileSignIn(UID);
     EventBus.getDefault().post(ServiceType.equals("0")?0:1, "LoginSucceed");
	 //向后台更新友盟客户端id
     ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(),"ClientIdUpdate",""));
	 // This screen is finished first, and MainActivity is then started with CLEAR_TOP.
	 finish();
	 startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
   EventBus.getDefault().post(type==0?1:0, "replaceFr");
 }

/**
 * 向后台更新友盟客户端id
 *
 * */
private void ClientIdUpdate(String Cid) {
	// Sends the client id stored under ClientIdUpdate, or an empty string if none is stored; the
	// reply is only logged, and an error just sets hasError.
	Http.ClientIdUpdate(Cid,new Callback.CommonCallback<String>() {
		public String result;
		public boolean hasError = false;
		@Override
		public void onSuccess(String result) {
			if (null != result) {
				this.result = result;
				LogUtil.e(TAG+ "\t" + this.result);
			}
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			hasError = true;
		}
		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}
		@Override
		public void onFinished() {
		}
	});
}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

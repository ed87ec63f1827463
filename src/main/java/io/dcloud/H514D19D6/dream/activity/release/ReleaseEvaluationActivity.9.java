package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.wight.XEditText;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity  implements TextWatcher {

	int duanSessions=0;
	String GameID="107";
	boolean WZlimit=false;

	private String GAME_ID_100="100";
	private String GAME_ID_138="138";
	private String GAME_ID_156="156";
	private String GAME_ID_239="239";
	private String Recode = "";
	private int AutoAppoint=0;

	private String guiidId = "";
	private String guildUserId = "";
	private String hostId="";
	private String chatRoomId="";
	private String feeRate="";
	private boolean isRoomP2p=false;
	private boolean isRoom=false;
	private int PassCheck=1;

	@ViewInject(R.id.tv_title)
	TextView title;

	@ViewInject(R.id.tv_confirm)
	TextView tv_confirm;

	@ViewInject(R.id.tv_hint)
	TextView tv_hint;

	@ViewInject(R.id.tv_price_hint)
	TextView tv_price_hint;

	@ViewInject(R.id.txt_head_coin)
	TextView txt_head_coin;

	@ViewInject(R.id.txt_target_coin)
	TextView txt_target_coin;

	/*
	* 游戏名称*/
	@ViewInject(R.id.et_game)
	EditText et_game;

	/*
	* 当前段位*/
	@ViewInject(R.id.et_current)
	EditText et_current;

	/*
	* 目标段位*/
	@ViewInject(R.id.et_target)
	EditText et_target;

	@ViewInject(R.id.et_points)
	XEditText et_points;

	@ViewInject(R.id.et_grades)
	EditText et_grades;

	/*
	* 当前代币*/
	@ViewInject(R.id.et_current_coin)
	XEditText et_current_coin;
	/*
	* 目标代币*/
	@ViewInject(R.id.et_target_coin)
	XEditText et_target_coin;
	/*
	* 胜场数*/
	@ViewInject(R.id.et_wins)
	EditText et_wins;

	@ViewInject(R.id.et_lol_dai)
	EditText et_lol_dai;

	/*
	* 上赛季*/
	@ViewInject(R.id.et_last_season)
	EditText et_last_season;

	/*
	* 所需场次*/
	@ViewInject(R.id.et_need_screenings)
	EditText et_need_screenings;

	@ViewInject(R.id.et_fail)
	EditText et_fail;

	@ViewInject(R.id.et_yd_target_grade)
	XEditText et_yd_target_grade;

	@ViewInject(R.id.rl_wins)
	RelativeLayout rl_wins;

	@ViewInject(R.id.rl_target)
	RelativeLayout rl_target;

	@ViewInject(R.id.rl_points)
	RelativeLayout rl_points;

	@ViewInject(R.id.rl_pai)
	RelativeLayout rl_pai;

	@ViewInject(R.id.rl_current)
	RelativeLayout rl_current;

	@ViewInject(R.id.rl_transports)
	RelativeLayout rl_transports;

	@ViewInject(R.id.rl_last_season)
	RelativeLayout rl_last_season;

	@ViewInject(R.id.rl_yd_target_grade)
	RelativeLayout rl_yd_target_grade;

	@ViewInject(R.id.rl_need_screenings)
	RelativeLayout rl_need_screenings;

	@ViewInject(R.id.ll_price)
	LinearLayout ll_price;

	/*
	* 代币*/
	@ViewInject(R.id.rl_current_coin)
	RelativeLayout rl_current_coin;
	/*
	* 代币*/
	@ViewInject(R.id.rl_target_coin)
	RelativeLayout rl_target_coin;

	@ViewInject(R.id.rl_pass_check)
	RelativeLayout rl_pass_check;

	@ViewInject(R.id.rl_game_mode)
	RelativeLayout rl_game_mode;




	int enterType;


	int winsScreenings,failScreenings,lastSeason,needsScreen;

	/*
	* 当前段位列表
	* */
	private List<GameTierBean> CurrentBeanList;



	String CurrentTitle;

	private  List<String> gameModeDatas;

	String editTitle;

	String TargetTitle;

	/**
	 * Refills the form from a saved release for the given mode. Mode 0 restores current and target
	 * tier, 1 restores current tier plus wins and losses, 2 restores only last season and needed
	 * matches. Any tier left empty falls back to setDefaultLevel (1 for current, 2 for target).
	 */
	private void setDaiViewValues(int type,StroageReleaseBean ReleaseBean){
		if (type==0){
			if (!TextUtils.isEmpty(ReleaseBean.getETCurrentDuan())){
				CurrentTitle=ReleaseBean.getCurrentTitle();
				et_current.setText(ReleaseBean.getETCurrentDuan());
			}else {
				setDefaultLevel(1);
			}
			if (!TextUtils.isEmpty(ReleaseBean.getETTargetDuan())) {
				TargetTitle=ReleaseBean.getTargetTitle();
				et_target.setText(ReleaseBean.getETTargetDuan());
			}else {
				setDefaultLevel(2);
			}
			// et_points and et_grades are both filled from getETPoints, so the two fields always
			// restore the same text.
			et_points.setText(ReleaseBean.getETPoints());
			et_grades.setText(ReleaseBean.getETPoints());
		}else if(type==1){
			if (!TextUtils.isEmpty(ReleaseBean.getETCurrentDuan())){
				CurrentTitle=ReleaseBean.getCurrentTitle();
				et_current.setText(ReleaseBean.getETCurrentDuan());
			}else {
				setDefaultLevel(1);
			}
			// In mode 1 the target tier is never restored; it is always reset, even when a saved
			// target exists.
			setDefaultLevel(2);
			et_wins.setText(ReleaseBean.getETWins());
			winsScreenings=ReleaseBean.getWinsScreenings();
			et_fail.setText(ReleaseBean.getETFails());
			failScreenings=ReleaseBean.getFailScreenings();
		}else if (type==2){
			setDefaultLevel(1);
			setDefaultLevel(2);
			et_last_season.setText(ReleaseBean.getETlastseason());
			lastSeason=ReleaseBean.getLastSeason();
			et_need_screenings.setText(ReleaseBean.getETNeedScrseenings());
			needsScreen=ReleaseBean.getNeedsScreen();
		}
	}
	/**
	 * Switches the form to one order mode. The trailing block clears every input after any branch,
	 * so saved values must be restored after this call, not before.
	 */
	private void loldaiShowView(int type) {

		if (GameID.equals(GAME_ID_100)){
			getCurrentDuanTierListList(CurrentBeanList,type);
		}

		// For games 138 and 239 the incoming mode is remapped before any branch runs: 1 becomes 2
		// and 2 becomes 4. A caller asking for mode 2 on game 239 therefore gets the level layout,
		// not the placement one.
		if (GameID.equals(GAME_ID_138)||GameID.equals(GAME_ID_239)){
			if (type==1){
				type=2;
			}else if (type==2){
				type=4;
			}
		}

		// For game 156 only mode 1 is remapped, to 2. Its other modes pass through unchanged.
		if (GameID.equals(GAME_ID_156)){
			if (type==1){
				type=2;
			}
		}

		// The price label is chosen from the remapped mode, so only layout 4 shows the alternative
		// label.
		tv_price_hint.setText(type==4?"建议价：":"优选价：");
		if (type == 0) {
			if (!rl_current.isShown()) {
				rl_current.setVisibility(View.VISIBLE);
			}
			if (!rl_target.isShown()) {
				rl_target.setVisibility(View.VISIBLE);
			}
			// Game 156 never gets the points row in mode 0.
			if (!rl_points.isShown() && !GameID.equals(GAME_ID_156)) {
				rl_points.setVisibility(View.VISIBLE);
			}



			if (rl_pass_check.isShown()) {
				rl_pass_check.setVisibility(View.GONE);
			}
			if (rl_game_mode.isShown()) {
				rl_game_mode.setVisibility(View.GONE);
			}


			if (rl_current_coin.isShown()) {
				rl_current_coin.setVisibility(View.GONE);
			}

			if (rl_target_coin.isShown()) {
				rl_target_coin.setVisibility(View.GONE);
			}

			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}

			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}


			// The game-mode row is hidden above for every game, then shown again only for game
			// 239.
			if (GameID.equals(GAME_ID_239)){
				rl_game_mode.setVisibility(View.VISIBLE);
			}


			et_wins.setText("");
			et_fail.setText("");
			et_last_season.setText("");
			et_need_screenings.setText("");
			et_target_coin.setText("");
			et_current_coin.setText("");
			et_lol_dai.setText("排位赛");
		} else if (type == 1) {

			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}

			if (rl_pass_check.isShown()) {
				rl_pass_check.setVisibility(View.GONE);
			}
			if (rl_game_mode.isShown()) {
				rl_game_mode.setVisibility(View.GONE);
			}

			if (rl_current_coin.isShown()) {
				rl_current_coin.setVisibility(View.GONE);
			}

			if (rl_target_coin.isShown()) {
				rl_target_coin.setVisibility(View.GONE);
			}



			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}
			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}



			if (!rl_current.isShown()) {
				rl_current.setVisibility(View.VISIBLE);
			}

			if (!rl_wins.isShown()) {
				rl_wins.setVisibility(View.VISIBLE);
			}

			if (!rl_transports.isShown()) {
				rl_transports.setVisibility(View.VISIBLE);
			}
			et_lol_dai.setText("晋级赛");
			et_yd_target_grade.setText("");
			setDefaultLevel(1);
		} else if (type == 2) {
			if (rl_current.isShown()) {
				rl_current.setVisibility(View.GONE);
			}
			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}
			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}

			if (rl_pass_check.isShown()) {
				rl_pass_check.setVisibility(View.GONE);
			}
			if (rl_game_mode.isShown()) {
				rl_game_mode.setVisibility(View.GONE);
			}


			if (rl_current_coin.isShown()) {
				rl_current_coin.setVisibility(View.GONE);
			}

			if (rl_target_coin.isShown()) {
				rl_target_coin.setVisibility(View.GONE);
			}

			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}

			if (!rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.VISIBLE);
			}
			if (!rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.VISIBLE);
			}

			if (GameID.equals(GAME_ID_239)){
				rl_game_mode.setVisibility(View.VISIBLE);
			}

			et_lol_dai.setText("定位赛");
			et_yd_target_grade.setText("");
			setDefaultLevel(0);
		}else if (type == 3){
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}
			if (rl_current.isShown()) {
				rl_current.setVisibility(View.GONE);
			}
			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}
			if (rl_pai.isShown()) {
				rl_pai.setVisibility(View.GONE);
			}

			if (rl_yd_target_grade.isShown()) {
				rl_yd_target_grade.setVisibility(View.GONE);
			}


			et_lol_dai.setText("代币");
			rl_pass_check.setVisibility(View.VISIBLE);
			rl_current_coin.setVisibility(View.VISIBLE);
			rl_target_coin.setVisibility(View.VISIBLE);
			rl_game_mode.setVisibility(View.VISIBLE);

			txt_head_coin.setText("当前代币");
			txt_target_coin.setText("目标代币");
			et_current_coin.setHint("请输入当前代币");
			// Caps current coins at 9999.
			et_current_coin.setMaxmumFilter(9999,0);
			gameModeDatas=Arrays.asList(new String[]{"不限模式", "禁止排位","仅限匹配","仅限云顶"});
			PassCheck(1);
		}else if (type==4){
			if (rl_points.isShown()) {
				rl_points.setVisibility(View.GONE);
			}
			if (rl_current.isShown()) {
				rl_current.setVisibility(View.GONE);
			}
			if (rl_target.isShown()) {
				rl_target.setVisibility(View.GONE);
			}
			if (rl_wins.isShown()) {
				rl_wins.setVisibility(View.GONE);
			}
			if (rl_transports.isShown()) {
				rl_transports.setVisibility(View.GONE);
			}
			if (rl_last_season.isShown()) {
				rl_last_season.setVisibility(View.GONE);
			}
			if (rl_need_screenings.isShown()) {
				rl_need_screenings.setVisibility(View.GONE);
			}
			if (rl_pai.isShown()) {
				rl_pai.setVisibility(View.GONE);
			}
			et_lol_dai.setText("宝典");
			// Shown for every game, then hidden again for game 239 just below.
			rl_game_mode.setVisibility(View.VISIBLE);
			if (GameID.equals(GAME_ID_239)){
				rl_game_mode.setVisibility(View.GONE);
			}


			rl_pass_check.setVisibility(View.VISIBLE);
			rl_current_coin.setVisibility(View.VISIBLE);
			rl_target_coin.setVisibility(View.GONE);
			rl_yd_target_grade.setVisibility(View.VISIBLE);

			txt_head_coin.setText("当前等级");
			et_current_coin.setHint("请输入当前等级");
			// Game 239 caps current level at 79 and target at 80. Other games cap only current
			// level, at 149, and leave the target field's filter as it was.
			if (GameID.equals(GAME_ID_239)){
				et_current_coin.setMaxmumFilter(79,0);
				et_yd_target_grade.setMaxmumFilter(80,0);
			}else {
				et_current_coin.setMaxmumFilter(149,0);
			}


			et_yd_target_grade.setText("");
			gameModeDatas=Arrays.asList(new String[]{"不限模式", "仅限匹配"});
			PassCheck(1);
		}
		et_current.setText("");
		et_target.setText("");
		et_last_season.setText("");
		et_need_screenings.setText("");
		et_wins.setText("");
		et_fail.setText("");
		et_points.setText("");
		et_target_coin.setText("");
		et_current_coin.setText("");
		et_yd_target_grade.setText("");
	}

	/**
	 * Shows the tier-span warning and disables confirm. It also clears WZlimit and hides the price
	 * row, so the caller must allow submitting again after a valid choice.
	 */
	private void setWZlimit(int type, String td, String tg) {
		WZlimit = false;
		ll_price.setVisibility(View.GONE);
		tv_hint.setVisibility(View.VISIBLE);
		tv_hint.setText(type == 1 ? "提示：请重新选择目标段位，陪练任务不能超过两个大段哦！当前段位为" + td + "目标段位不能超过" + tg
				: "提示：请重新选择当前段位，陪练任务不能超过两个大段哦！目标段位为" + td + "当前段位不能低于" + tg);
		String content = tv_hint.getText().toString();
		Spannable spanS = new SpannableString(content);
		int index1, last1, index2, last2;
		// td is placed right after the first "为" in the text. No "为" appears earlier in either
		// message, so index1 is td's start.
		index1 = content.indexOf("为") + 1;
		last1 = td.length() + index1;
		String clog1 = "";
		if (type == 1) {
			clog1 = "过";
		} else {
			clog1 = "于";
		}
		// tg follows the last "过" (type 1) or "于" (other types). If tg itself contains that
		// character, lastIndexOf lands inside tg and the red span shifts. Example: with tg of
		// length 2 found at index 40, the span covers 40 to 42.
		index2 = content.lastIndexOf(clog1) + 1;
		last2 = tg.length() + index2;
		spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), index1, last1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), index2, last2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_hint.setText(spanS);
		tv_confirm.setEnabled(false);
		tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
	}




	/**
	 * Opens the next release step with request code 1. The zone list is cast to Serializable, so a
	 * list type that does not implement it throws ClassCastException here.
	 */
	private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList,int id) {

		Intent intent=new Intent();
		intent.setClass(ReleaseEvaluationActivity.this,ReleaseOthersActiviy.class);
		intent.putExtra("title",title).putExtra("list", (Serializable) ZoneList).putExtra("GameID", id).putExtra("AutoAppoint",AutoAppoint).
				putExtra("enterType",enterType);
		intent.putExtra("Recode",Recode);
		// Room extras are attached only when isRoom is set. duanSessions is sent as a String, not
		// an int.
		if (isRoom){
			intent.putExtra("guiidId",guiidId)
					.putExtra("hostId",hostId).putExtra("feeRate",feeRate)
					.putExtra("guildUserId",guildUserId).putExtra("chatRoomId",chatRoomId)
					.putExtra("duanSessions",duanSessions+"").putExtra("isRoomP2p",isRoomP2p)
					.putExtra("isRoom",true);
		}

		startActivityForResult(intent, 1);
	}

	/**
	 * Returns false, clears the current tier and shows a toast when the tier name contains any of
	 * the three top-tier names. The check is a substring match, so any label containing those
	 * names is rejected.
	 */
	private boolean setpromotionLimit(String level) {
		if (level.contains("大师") || level.contains("宗师") || level.contains("王者")) {
			ToastUtils.showShort(level + "没有晋级赛");
			et_current.setText("");
			return false;
		}
		return true;
	}


	/**
	 * Resets the cached tier titles so an earlier selection cannot carry into a new mode or game.
	 */
	private void clearRPrice() {
		CurrentTitle="";
		TargetTitle="";
		editTitle="";
	}

	private void setPageTitle(String GameName) {
		// enterType 1 uses the spaced form of the title suffix; every other value uses the plain
		// one.
		title.setText(GameName + (enterType == 1 ? "陪 练" : "陪练"));
		et_game.setText(GameName);
		et_game.requestFocus();
	}



}

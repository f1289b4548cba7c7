/*
 * Keeps the signed-in member's profile, ticket counts, radio-mode flags and ad switches in one
 * private SharedPreferences file named memberinformaction, shared app-wide through a lazily
 * created singleton. Callers first get the instance from getInstance, which opens the file on the
 * first call; each later call returns the same object and ignores the Context it is given. Each
 * setter opens an editor, writes one key and commits synchronously. Each getter reads that key
 * back with a fixed default: empty string for text, 0 for ints when the key is absent, false for
 * the radio flag and "2" for the ad switches. Most profile values, even counts such as coin and
 * tickets, are kept as strings, so callers must parse them and handle the empty default.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPerferenceMember {
	/**
	 * Static and set only by the constructor, so it is shared by all callers; every accessor below
	 * reads and writes through this one store.
	 */
	private static SharedPreferences SharedPreferences_Member;
	private static SharedPerferenceMember sharedPerferenceMember;
	/**
	 * Name of the preferences file. This string and every key string below are what is saved on
	 * disk, so changing any of them leaves previously saved data unreachable under the new name.
	 */
	private static final String MemberInformaction = "memberinformaction";
	private static final String MemberId = "memberid";
	private static final String checkeds = "checkeds";
	/**
	 * Separate int key from checkeds; both read back as 0 until something has been written.
	 */
	private static final String LISTEN_CHECKED = "LISTEN_checkeds";
	private static final String LOCATION = "LOCATION";
	private static final String num = "num";
	private static final String coin = "coin";
	private static final String describe_img = "describe_img";
	private static final String grade_img = "grade_img";
	private static final String grade_name = "grade_name";
	private static final String member_list_headpic = "member_list_headpic";
	private static final String nickname = "nickname";
	private static final String sex = "sex";
	private static final String point_img = "point_img";
	private static final String grade = "grade";
	private static final String point_name = "point_name";
	private static final String reward_img = "reward_img";
	private static final String reward_name = "reward_name";
	private static final String user_introduce = "user_introduce";
	private static final String user_point = "user_point";
	private static final String user_reward = "user_reward";
	private static final String user_sign = "user_sign";
	private static final String month_ticket = "month_ticket";
	private static final String day_ticket = "day_ticket";
	private static final String author_img = "author_img";
	private static final String author = "author";
	//私人电台属性
	private static final String isRadio_KEY = "isRaido";
	private static final String radioId_Key = "raidoId";
	//会员到期时间
	private static final String vip_endtime="vip_endtime";

	//* 广告
	private static final String OPEN_advertiser = "open_advertiser";
	private static final String INSERT_advertiser = "insert_advertiser";
	private static final String BOTTOM_advertiser = "bottom_advertiser";
	private static final String RANDOM_advertiser = "random_advertiser";

	/**
	 * Opens the file in MODE_PRIVATE. Only the returned SharedPreferences is kept, not the Context
	 * itself; this is called only from getInstance.
	 */
	private SharedPerferenceMember(Context context) {
		SharedPreferences_Member = context.getSharedPreferences(
				MemberInformaction, Context.MODE_PRIVATE);

	}

	// =========================获取SharedPreferences============================
	public static synchronized SharedPerferenceMember getInstance(
			Context context) {
		// The method is synchronized, so two threads calling at once cannot both see null and
		// build two instances. The Context from the first call is the one used to open the file.
		if (null == sharedPerferenceMember) {
			sharedPerferenceMember = new SharedPerferenceMember(context);
		}
		// The same instance lives for the rest of the process; nothing here resets it, so the file
		// it opened cannot change after the first call.
		return sharedPerferenceMember;
	}

	public void setMemberId(String Memberid) {

		// commit() writes synchronously on the calling thread, and its boolean result is not
		// checked here. Passing null removes the key under SharedPreferences.Editor rules, after
		// which getMemberId returns an empty string.
		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(MemberId, Memberid);
		editor.commit();

	}

	public String getMemberId() {
		// An empty string is the result both for a missing key and for a missing store, so callers
		// cannot tell "never set" from "set to empty".
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(MemberId, "");
		return value;
	}

	public void setcoin(String coin) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Saved as a string, not a number; callers converting it to a number must handle the empty
		// default first.
		editor.putString(SharedPerferenceMember.coin, coin);
		editor.commit();

	}

	public String getcoin() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.coin, "");
		return value;
	}

	public void setdescribe_img(String describe_img) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Like the other profile setters, each call is its own edit and commit. Saving several
		// fields costs one disk write each, and a reader can see some fields updated before the
		// rest.
		editor.putString(SharedPerferenceMember.describe_img, describe_img);
		editor.commit();

	}

	public String getdescribe_img() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.describe_img, "");
		return value;
	}

	public void setgrade_img(String grade_img) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.grade_img, grade_img);
		editor.commit();

	}

	public String getgrade_img() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.grade_img, "");
		return value;
	}

	public void setgrade_name(String grade_name) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.grade_name, grade_name);
		editor.commit();

	}

	public String getgrade_name() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.grade_name, "");
		return value;
	}

	public void setmember_list_headpic(String member_list_headpic) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.member_list_headpic,
				member_list_headpic);
		editor.commit();

	}

	public String getmember_list_headpic() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.member_list_headpic, "");
		return value;
	}

	public void setnickname(String nickname) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Overwrites any earlier nickname; the latest call wins.
		editor.putString(SharedPerferenceMember.nickname, nickname);
		editor.commit();

	}

	public String getnickname() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.nickname, "");
		return value;
	}

	public void setsex(String sex) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.sex, sex);
		editor.commit();

	}

	public String getsex() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.sex, "");
		return value;
	}

	public void setpoint_img(String point_img) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.point_img, point_img);
		editor.commit();

	}

	public String getpoint_img() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.point_img, "");
		return value;
	}

	public void setgrade(String grade) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.grade, grade);
		editor.commit();

	}

	public String getgrade() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.grade, "");
		return value;
	}

	public void setpoint_name(String point_name) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.point_name, point_name);
		editor.commit();

	}

	public String getpoint_name() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.point_name, "");
		return value;
	}

	public void setreward_img(String reward_img) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.reward_img, reward_img);
		editor.commit();

	}

	public String getreward_img() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.reward_img, "");
		return value;
	}

	public void setreward_name(String reward_name) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.reward_name, reward_name);
		editor.commit();

	}

	public String getreward_name() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.reward_name, "");
		return value;
	}

	public void setuser_introduce(String user_introduce) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.user_introduce, user_introduce);
		editor.commit();

	}

	public String getuser_introduce() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.user_introduce, "");
		return value;
	}

	public void setuser_point(String user_point) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.user_point, user_point);
		editor.commit();

	}

	public String getuser_point() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.user_point, "");
		return value;
	}

	public void setuser_reward(String user_reward) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.user_reward, user_reward);
		editor.commit();

	}

	public String getuser_reward() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.user_reward, "");
		return value;
	}

	public void setuser_sign(String user_sign) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.user_sign, user_sign);
		editor.commit();

	}

	public String getuser_sign() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.user_sign, "");
		return value;
	}

	public void setmonth_ticket(String month_ticket) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Ticket counts are saved as strings, like coin. An unset count reads as "", not "0".
		editor.putString(SharedPerferenceMember.month_ticket, month_ticket);
		editor.commit();

	}

	public String getmonth_ticket() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.month_ticket, "");
		return value;
	}

	public void setday_ticket(String day_ticket) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.day_ticket, day_ticket);
		editor.commit();

	}

	public String getday_ticket() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.day_ticket, "");
		return value;
	}

	public void setauthor_img(String author_img) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.author_img, author_img);
		editor.commit();

	}

	public String getauthor_img() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.author_img, "");
		return value;
	}

	public void setauthor(String author) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.author, author);
		editor.commit();

	}

	public String getauthor() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.author, "");
		return value;
	}
	
	public void setvip_endtime(String vip_endtime) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Stored exactly as passed in; this class does not check the date format.
		editor.putString(SharedPerferenceMember.vip_endtime, vip_endtime);
		editor.commit();

	}

	public String getvip_endtime() {
		String value = "";
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getString(
					SharedPerferenceMember.vip_endtime, "");
		return value;
	}
	//获取Alpha_SharedPreferences
	public SharedPreferences getAlphaSharedperference(){
		// Hands out the underlying store itself. Callers can then read or write any key, including
		// ones with no accessor here, or register change listeners.
		return SharedPreferences_Member;
	}
	//存储点击checkBOX
	public void setCheckeds(int check) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Saved as an int, unlike the string fields above. Reading this key elsewhere with
		// getString would throw ClassCastException.
		editor.putInt(checkeds, check);
		editor.commit();

	}

	public int getCheckeds() {
		int value = 0;
		if (null != SharedPreferences_Member){
			value = SharedPreferences_Member.getInt(checkeds, 0);
			
		}
		return value;
	}

	
	public void setListenCheckeds(int check) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Kept apart from checkeds, so the two selections are stored independently.
		editor.putInt(LISTEN_CHECKED, check);
		editor.commit();

	}

	public int getListenCheckeds() {
		int value = 0;
		if (null != SharedPreferences_Member){
			value = SharedPreferences_Member.getInt(LISTEN_CHECKED, 0);
		}
		return value;
	}

	public void setNum(int Num) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		editor.putInt(num, Num);
		editor.commit();

	}

	public int getNum() {
		// The -1 start value is returned only if the store reference is null. When the key is
		// simply absent, getInt supplies 0, so an unset count reads as 0, not -1.
		int value = -1;
		if (null != SharedPreferences_Member)
			value = SharedPreferences_Member.getInt(num, 0);
		return value;
	}

	public void setAdrLocation(String location) {

		SharedPreferences.Editor editor = SharedPreferences_Member.edit();
		// Any string is accepted, and the location is not parsed here.
		editor.putString(LOCATION, location);
		editor.commit();

	}
	public String getAdrLocation(){
		String value="";
		if(null!=SharedPreferences_Member){
			value=SharedPreferences_Member.getString(LOCATION, "");
		}
		return value;
	}

	//设置用户是否处于电台模式
	public void setIsRadio(boolean isRadio){
		
		SharedPreferences.Editor editor=SharedPreferences_Member.edit();
		// Boolean key; getIsRadio returns false until this has been called with true.
		editor.putBoolean(SharedPerferenceMember.isRadio_KEY,isRadio);
		editor.commit();
	}
	//返回是否处于电台模式
	public boolean getIsRadio(){
		boolean value=false;
		if(null!=SharedPreferences_Member){
			value=SharedPreferences_Member.getBoolean(SharedPerferenceMember.isRadio_KEY,false );
		}
		return value;
	}
	//存放电台的ID
	public String getRadioId(){
	
		
		String value="";
		if(null!=SharedPreferences_Member){
			// An empty string means no radio id has been saved.
			value=SharedPreferences_Member.getString(SharedPerferenceMember.radioId_Key , "");
		}
		return value;
	}
	public void setRadioId(String radioId){
		SharedPreferences.Editor editor=SharedPreferences_Member.edit();
		editor.putString(SharedPerferenceMember.radioId_Key ,radioId);
		editor.commit();
	}

	public void setOpen_advertiser(String isAd){
		SharedPreferences.Editor editor=SharedPreferences_Member.edit();
		// Saves whatever string is given. The getter substitutes "2" only when the key is absent,
		// so an empty string written here reads back as empty, not "2".
		editor.putString(OPEN_advertiser,isAd);
		editor.commit();
	}
	public String getOpen_advertiser(){
		// "2" is returned both when the store is null and when the key was never written.
		String isOpenAD="2";
		if(null!=SharedPreferences_Member){
			isOpenAD=SharedPreferences_Member.getString(OPEN_advertiser,"2");
		}
		return isOpenAD;
	}

	public void setInsert_advertiser(String isAd){
		SharedPreferences.Editor editor=SharedPreferences_Member.edit();
		editor.putString(INSERT_advertiser,isAd);
		editor.commit();
	}
	public String getInsert_advertiser(){
		String isOpenAD="2";
		if(null!=SharedPreferences_Member){
			isOpenAD=SharedPreferences_Member.getString(INSERT_advertiser,"2");
		}
		return isOpenAD;
	}

	public void setBottom_advertiser(String isAd){
		SharedPreferences.Editor editor=SharedPreferences_Member.edit();
		editor.putString(BOTTOM_advertiser,isAd);
		editor.commit();
	}
	public String getBottom_advertiser(){
		String isOpenAD="2";
		if(null!=SharedPreferences_Member){
			isOpenAD=SharedPreferences_Member.getString(BOTTOM_advertiser,"2");
		}
		return isOpenAD;
	}

	public void setRandom_advertiser(String isAd){
		SharedPreferences.Editor editor=SharedPreferences_Member.edit();
		editor.putString(RANDOM_advertiser,isAd);
		editor.commit();
	}
	/**
	 * Same pattern as the other three ad getters: a key that was never written reads as "2".
	 */
	public String getRandom_advertiser(){
		String isOpenAD="2";
		if(null!=SharedPreferences_Member){
			isOpenAD=SharedPreferences_Member.getString(RANDOM_advertiser,"2");
		}
		return isOpenAD;
	}
	
}

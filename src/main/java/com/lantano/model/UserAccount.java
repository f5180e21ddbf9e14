/*
 * Holds a user's profile and agent figures and moves them between JSON responses and form posts.
 * parseUser and parseAgent each read the Data object of a response, and parseAgentList reads
 * Data.rows into short sub-account entries. saveAccount and saveBasicInfo send profile fields to
 * the /client/info endpoint through ApiClient.postForm, together with the current
 * SessionPrefs.sessionKey. Money and count fields are kept as the strings the server sent, with
 * "0" as their default.
 */
package com.lantano.model;

import android.content.Context;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserAccount extends ExtraHolder {
	public static String[] labelTable = { "\u8681\u86cb", "\u8681\u5175", "\u8681\u58eb", "\u8681\u5c09",
			"\u8681\u6821", "\u8681\u5c06" };
	public String name;
	public int grade;
	public String userId;
	public String underlings;
	public String income;
	public String royalty;
	public String incomeTodo;
	public String credit;
	public String royaltyNextPayDate;
	public int sequence;
	public int luckyNoPaidCount;

	// PROFILE BASIC
	public String qq;
	public String uuid;
	public String mobile;
	public String bank;
	public String bankAccount;
	public String bankAccountName;
	public String aliPayAccount;
	public String email;

	public boolean hasPassword;

	public String ownerId;
	public String royaltyInterm;

	public UserAccount() {
		luckyNoPaidCount = 0;
		grade = 0;
		userId = "";
		name = "";
		uuid = "";
		email = "";
		mobile = "";
		bank = "";
		bankAccount = "";
		bankAccountName = "";
		aliPayAccount = "";
		hasPassword = false;
		ownerId = "";

		underlings = "0";
		income = "0";
		royalty = "0";
		credit = "0";
		royaltyNextPayDate = "";
		royaltyInterm = "";
		incomeTodo = "";
		royaltyNextPayDate = "";
		sequence = 0;
	}

	public static UserAccount parseUser(String jsonStr) {

		// Returns null when the response or its Data object cannot be parsed; a Data object with
		// bad fields still yields an account from userFromJson.
		try {
			JSONObject json = new JSONObject(jsonStr);

			JSONObject jobj = json.getJSONObject("Data");
			return UserAccount.userFromJson(jobj);
		} catch (JSONException e) {
		}

		return null;
	}

	private static UserAccount userFromJson(JSONObject userJson) {
		UserAccount user = new UserAccount();
		try {
			// Reading a user updates the global SessionPrefs.debugMode from active, leaving it
			// unchanged when active is null or absent.
			SessionPrefs.debugMode = userJson.isNull("active") ? SessionPrefs.debugMode : userJson
			  .getBoolean("active");
			// All reads share one try, so a missing id or uuid stops there and leaves the later
			// fields at their defaults; qq then stays null because the constructor does not set
			// it.
			user.userId = userJson.getString("id");
			user.uuid = userJson.getString("uuid");
			user.name = userJson.isNull("name") ? "" : userJson.getString("name");
			user.qq = userJson.isNull("qq") ? "" : userJson.getString("qq");
			user.mobile = userJson.isNull("mobile") ? "" : userJson.getString("mobile");
			user.bank = userJson.isNull("bank") ? "" : userJson.getString("bank");
			user.bankAccount = userJson.isNull("bankAccount") ? "" : userJson.getString("bankAccount");
			user.bankAccountName = userJson.isNull("bankAccountName") ? "" : userJson
			  .getString("bankAccountName");
			user.email = userJson.isNull("email") ? "" : userJson.getString("email");
			user.aliPayAccount = userJson.isNull("aliPayAccount") ? "" : userJson.getString("aliPayAccount");
			user.hasPassword = userJson.getBoolean("hasPwd");
		} catch (Exception e) {
		}
		return user;
	}

	public static void saveAccount(Context context, UserAccount userAccount, ApiCallback callBack) {
		HashMap params = new HashMap();
		try {
			// bank, bankAccountName and name are URL-encoded as UTF-8 before posting, so a space
			// becomes +; the other values are sent as stored.
			UserAccount.putValue(params, "UserBank", URLEncoder.encode(userAccount.bank, "utf8"));
			UserAccount.putValue(params, "UserBankAccount", userAccount.bankAccount);
			UserAccount.putValue(params, "UserBankAccountName", URLEncoder.encode(userAccount.bankAccountName, "utf8"));
			UserAccount.putValue(params, "UserDeviceUUID", SessionPrefs.sessionKey);
			UserAccount.putValue(params, "UserMobile", userAccount.mobile);
			UserAccount.putValue(params, "UserQQ", userAccount.qq);
			// The email is sent under the UserName key.
			UserAccount.putValue(params, "UserName", userAccount.email);
			UserAccount.putValue(params, "UserAliPayAccount", userAccount.aliPayAccount);
			UserAccount.putValue(params, "UserDisplayName", URLEncoder.encode(userAccount.name, "utf8"));
		} catch (UnsupportedEncodingException e) {
		}

		// REQUEST
		ApiClient.postForm(context, ApiClient.apiBaseUrl + "/client/info", "POST", params, callBack);
	}

	private static void putValue(HashMap params, String key, String userQQ) {
		// Null and the literal text "null" are both sent as "", which covers a qq that was never
		// read and JSON nulls read as text.
		params.put(key, userQQ == null || userQQ.equals("null") ? "" : userQQ);
	}

	public static UserAccount parseAgent(String jsonStr) {
		UserAccount agent = new UserAccount();
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject dataJson = json.getJSONObject("Data");
			agent.name = dataJson.isNull("name") ? "" : dataJson.getString("name");
			// grade must be numeric text or JSON null: null gives 0 and "3" gives 3.
			agent.grade = dataJson.isNull("grade") ? 0 : Integer.parseInt(dataJson.getString("grade"));
			// A missing key from here on throws and ends parsing there, leaving later fields at
			// their defaults; for example, underlings stays "0" when income is absent.
			agent.income = dataJson.getString("income");
			agent.credit = dataJson.getString("credit");
			agent.ownerId = dataJson.getString("id");
			// Both ownerId and userId carry the Data id, so code reading either field finds it.
			agent.userId = agent.ownerId;
			agent.underlings = dataJson.getString("underlings");
			agent.royaltyInterm = dataJson.getString("royalty_interm");
			agent.royalty = dataJson.getString("royalty");
			agent.incomeTodo = dataJson.getString("income_todo");
			agent.royaltyNextPayDate = dataJson.isNull("royalty_nextpaydate") ? "" : dataJson
			  .getString("royalty_nextpaydate");
			agent.luckyNoPaidCount = dataJson.isNull("luckyNoPaidCount") ? 0 : dataJson.getInt("luckyNoPaidCount");
		} catch (JSONException e) {
		}
		return agent;
	}

	/**
	 * Sends only the display name, email and session key, a subset of what saveAccount posts to
	 * the same endpoint.
	 */
	public static void saveBasicInfo(Context context, UserAccount user, ApiCallback callBack) {
		HashMap params = new HashMap();
		try {
			UserAccount.putValue(params, "UserName", user.email);
			UserAccount.putValue(params, "UserDisplayName", URLEncoder.encode(user.name, "utf8"));
			UserAccount.putValue(params, "UserDeviceUUID", SessionPrefs.sessionKey);
		} catch (UnsupportedEncodingException e) {
		}

		ApiClient.postForm(context, ApiClient.apiBaseUrl + "/client/info", "POST", params, callBack);
	}

	public static ArrayList parseAgentList(String jsonStr) {
		ArrayList list = new ArrayList();
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONArray subAccountList = json.getJSONObject("Data").getJSONArray("rows");
			for (int w = 0; w < subAccountList.length(); w++) {
				UserAccount subAccount = new UserAccount();
				JSONObject jObject = subAccountList.getJSONObject(w);
				subAccount.underlings = jObject.getString("underlings");
				subAccount.name = jObject.getString("name");
				// getString reads a JSON null name as the text "null", which is replaced with "".
				if (subAccount.name.equals("null"))
					subAccount.name = "";
				subAccount.income = jObject.getString("income");
				subAccount.userId = jObject.getString("id");
				list.add(subAccount);
			}
		} catch (JSONException e) {
			// A row missing any of the four keys ends the list at that row, returning the accounts
			// before it.
			return list;
		}
		return list;
	}

}

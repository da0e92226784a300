/*
 * Static wrappers that forward game analytics calls to TalkingDataGA and to its account,
 * virtual-currency, item and mission trackers. initSDK passes the context, game id and channel id
 * to the SDK. setAccount stores the returned account in a shared static field that every account
 * setter then changes, so setAccount has to run before those setters, or they dereference null.
 */
package com.quavivan.jhlj2;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;
import java.util.logging.Handler;

public class JniHelloHelper extends Activity{
	
	private static Handler mHandler;
	private static TDGAAccount account;
	
	public static void init(Handler handler){
		mHandler = handler;
	}
	public static void initSDK(Context context,String gameid, String channelid){
		TalkingDataGA.init(context, gameid, channelid);
	}

    /**
     * This takes an Activity argument, so it overloads rather than overrides the no-argument
     * lifecycle method and runs only when called explicitly; the same holds for onPause.
     */
    public void onResume(Activity activty) {
        TalkingDataGA.onResume(activty);
    }

    public void onPause(Activity activty) {
        TalkingDataGA.onPause(activty);
    }
    
    public static void setAccount(String accountID){
    	account = TDGAAccount.setAccount(accountID);
    }
    public static void setAccountType(String accountType){
    	// Enum valueOf needs the exact constant name and throws IllegalArgumentException for any
    	// other string, including one in different case; setGender behaves the same.
    	account.setAccountType(TDGAAccount.AccountType.valueOf(accountType));
    }
    public static void setAccountName(String accountName){
    	account.setAccountName(accountName);
    }
    public static void setLevel(int level){
    	account.setLevel(level);
    }
    public static void setGender(String gender){
    	account.setGender(TDGAAccount.Gender.valueOf(gender));
    }
    public static void setAge(int age){
    	account.setAge(age);
    }
    public static void setGameServer(String gameServer){
    	account.setGameServer(gameServer);
    }
    
    public static void onChargeRequest(String orderId, String iapId, 
    								   double currencyAmount, String currencyType, 
    								   double virtualCurrencyAmount, String paymentType){
    	TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }
    
    /**
     * Only the order id is passed here, so the amount, currency and payment type reach the SDK
     * only through onChargeRequest.
     */
    public static void onChargeSuccess(String orderId){
    	TDGAVirtualCurrency.onChargeSuccess(orderId);
    }
    
    //reward is getin way
    public static void onReward(double virtualCurrencyAmount,String reason){
    	TDGAVirtualCurrency.onReward(virtualCurrencyAmount , reason);
    }
    
    //item is to purchase
    public static void onPurchase(String item,int itemNumber, double priceInVirtualCurrency){
    	TDGAItem.onPurchase( item, itemNumber, priceInVirtualCurrency );
    }
    
    //item is to use
    public static void onUse(String item,int itemNumber){
    	TDGAItem.onUse( item, itemNumber );
    }
   //按照任务Id开始、完成、失败统计
    public static void onBegin(String missionId){
    	TDGAMission.onBegin(missionId);
    }
    public static void	onCompleted(String missionId){
    	TDGAMission.onCompleted(missionId);
    }
    public static void onFailed(String missionId,String cause){
      TDGAMission.onFailed(missionId,cause);
    }
    /**
     * The map goes to TalkingDataGA.onEvent as the parameters of the event named by id.
     */
    public static void playerEvetn(String id,Map<String,Object> data){
    	TalkingDataGA.onEvent(id, data);
    }
}

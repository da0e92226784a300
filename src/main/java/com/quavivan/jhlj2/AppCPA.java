/*
 * Thin static bridge for attribution events: each method prints its arguments to standard output,
 * then passes them unchanged to the matching static method of TalkingDataAppCpa. It keeps no
 * state, so callers call the methods directly on the class as events occur.
 */
package com.quavivan.jhlj2;

import com.tendcloud.appcpa.TalkingDataAppCpa;

public class AppCPA {
    /**
     * 注册成功事件，返回注册用户Id
     */
    public static void onRegister(String strVal){
        // Printing comes first, so the id reaches the console even if the forwarding call throws;
        // a null id prints as the text null.
        System.out.println("nihao onRegister  userId =  " + strVal);
        TalkingDataAppCpa.onRegister(strVal);
    }

    /**
     * 登录成功事件，返回登录用户id
     */
    public static void onLogin(String strVal){
        System.out.println("nihao onLogin userId = " + strVal);
        TalkingDataAppCpa.onLogin(strVal);
    }

    /**
     * onPay 时输入： userId, 订单id，金额和货币
     */
    public static void onPay(String Id,String orderID,int amount,String currency){
        // The amount is an int and is passed to the SDK exactly as received.
        System.out.println("nihao onPay userId = " + Id+" orderId = "+orderID +"  amount = "+amount +"   currency = "+currency);
        TalkingDataAppCpa.onPay(Id,orderID,amount,currency);
    }

    /**
     * 自定义事件1,2,...10
     */
    public static void onCustEvent1() {
        System.out.println("onCustEvent1");
        TalkingDataAppCpa.onCustEvent1();
    }
    public static void onCustEvent2() {
        System.out.println("onCustEvent2");
        TalkingDataAppCpa.onCustEvent2();
    }
    public static void onCustEvent3() {
        System.out.println("onCustEvent3");
        TalkingDataAppCpa.onCustEvent3();
    }
    public static void onCustEvent4() {
        System.out.println("onCustEvent4");
        TalkingDataAppCpa.onCustEvent4();
    }
    public static void onCustEvent5() {
        System.out.println("onCustEvent5");
        TalkingDataAppCpa.onCustEvent5();
    }
    public static void onCustEvent6() {
        System.out.println("onCustEvent6");
        TalkingDataAppCpa.onCustEvent6();
    }
    public static void onCustEvent7() {
        System.out.println("onCustEvent7");
        TalkingDataAppCpa.onCustEvent7();
    }
    public static void onCustEvent8() {
        System.out.println("onCustEvent8");
        TalkingDataAppCpa.onCustEvent8();
    }
    public static void onCustEvent9() {
        System.out.println("onCustEvent9");
        TalkingDataAppCpa.onCustEvent9();
    }
    public static void onCustEvent10() {
        System.out.println("onCustEvent10");
        TalkingDataAppCpa.onCustEvent10();
    }
}

/*
 * Drives the game analytics wrappers and the AppCPA calls under Robolectric, and checks each call
 * by the line it leaves in the log under the "TalkingData" tag. The lines are checked in call
 * order. logged joins those messages into one string, so each test compares its whole sequence at
 * once. The expected strings assume the log starts empty in each test. The AppCPA test also
 * captures System.out, to check the printed lines beside the logged ones.
 */
package com.quavivan.jhlj2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	/**
	 * Appends each message under the tag followed by a newline, so an empty log gives an empty
	 * string.
	 */
	static String logged() {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	@Test
	public void gameWrappersReachTheService() {
		// onResume and onPause take an Activity, so a built and set-up one is needed; the log
		// records only its class name.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		JniHelloHelper.initSDK(RuntimeEnvironment.getApplication(), "game1", "channel1");
		new JniHelloHelper().onResume(game);
		new JniHelloHelper().onPause(game);
		// The account setters that follow are expected to log "a1" ahead of their own value, so
		// the order of these calls shapes the expected text.
		JniHelloHelper.setAccount("a1");
		JniHelloHelper.setAccountName("Bob");
		JniHelloHelper.setLevel(5);
		JniHelloHelper.setAge(20);
		JniHelloHelper.setGameServer("s1");
		JniHelloHelper.setAccountType("REGISTERED");
		JniHelloHelper.setGender("FEMALE");
		JniHelloHelper.onChargeRequest("o1", "gold", 6.0, "CNY", 60.0, "sms");
		JniHelloHelper.onChargeSuccess("o1");
		JniHelloHelper.onReward(10.0, "login");
		JniHelloHelper.onPurchase("sword", 2, 30.0);
		JniHelloHelper.onUse("sword", 1);
		JniHelloHelper.onBegin("m1");
		JniHelloHelper.onCompleted("m1");
		JniHelloHelper.onFailed("m2", "dead");
		// playerEvetn is expected to log as onEvent, with the map in its toString form, here
		// {k=1}.
		JniHelloHelper.playerEvetn("e1", Collections.<String, Object>singletonMap("k", 1));
		assertEquals("init game1 channel1\nonResume android.app.Activity\n"
				+ "onPause android.app.Activity\nsetAccount a1\nsetAccountName a1 Bob\n"
				+ "setLevel a1 5\nsetAge a1 20\nsetGameServer a1 s1\nsetAccountType a1 REGISTERED\n"
				+ "setGender a1 FEMALE\nonChargeRequest o1 gold 6.0 CNY 60.0 sms\nonChargeSuccess o1\n"
				+ "onReward 10.0 login\nonPurchase sword 2 30.0\nonUse sword 1\nonBegin m1\n"
				+ "onCompleted m1\nonFailed m2 dead\nonEvent e1 {k=1}\n", logged());
	}

	@Test
	public void appCpaPrintsAndReachesTheService() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// The PrintStream flushes on each line into an in-memory buffer; the finally block puts
		// the old stream back even when a call throws.
		System.setOut(new PrintStream(out, true));
		try {
			AppCPA.onRegister("u1");
			AppCPA.onLogin("u1");
			AppCPA.onPay("u1", "o1", 600, "CNY");
			AppCPA.onCustEvent1();
			AppCPA.onCustEvent2();
			AppCPA.onCustEvent3();
			AppCPA.onCustEvent4();
			AppCPA.onCustEvent5();
			AppCPA.onCustEvent6();
			AppCPA.onCustEvent7();
			AppCPA.onCustEvent8();
			AppCPA.onCustEvent9();
			AppCPA.onCustEvent10();
		} finally {
			System.setOut(old);
		}
		// The ten custom events read the same in the log and on stdout, so one string serves both
		// assertions.
		String events = "onCustEvent1\nonCustEvent2\nonCustEvent3\nonCustEvent4\nonCustEvent5\n"
				+ "onCustEvent6\nonCustEvent7\nonCustEvent8\nonCustEvent9\nonCustEvent10\n";
		assertEquals("onRegister u1\nonLogin u1\nonPay u1 o1 600 CNY\n" + events, logged());
		// Line separators are turned into \n so the check holds where the separator is \r\n; the
		// printed lines keep their exact spacing, double spaces included.
		assertEquals("nihao onRegister  userId =  u1\nnihao onLogin userId = u1\n"
				+ "nihao onPay userId = u1 orderId = o1  amount = 600   currency = CNY\n" + events,
				out.toString().replace(System.lineSeparator(), "\n"));
	}
}

/*
 * Calls the register, login and SMS code services directly against a local PassportServer, then
 * once more after it stops. telphoneQuery gives "00" before the phone is registered and "01"
 * after. checkVcode gives "01" for a wrong code and "00" for the right one. The previous URL is
 * restored in finally so later tests keep it.
 */
package com.torlevel.androidtools.login.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torlevel.androidtools.login.bean.RequestBean;
import com.torlevel.androidtools.util.Constants;

import passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class PassportServiceTest {

	@Test
	public void servicesAgainstStandInThenUnreachable() throws Exception {
		PassportServer server = new PassportServer(0);
		String url = Constants.PASSPORT_URL;
		Constants.PASSPORT_URL = "http://127.0.0.1:" + server.getPort() + "/passport";
		try {
			String phone = "13800001111";
			assertEquals("00", RegisterService.telphoneQuery(phone).getState());
			assertEquals("00", RegisterService.telphoneReg(phone, "secret1").getState());
			assertEquals("01", RegisterService.telphoneQuery(phone).getState());

			RequestBean login = LoginService.login(phone, "secret1");
			assertEquals("00", login.getState());
			assertEquals(phone, login.getUser().getUsername());
			RequestBean wrong = LoginService.login(phone, "secret2");
			// A failed login keeps the server's message and carries no user.
			assertEquals("用户名或密码错误", wrong.getDesc());
			assertNull(wrong.getUser());

			// A name with a double quote and non-ASCII characters checks that it comes back
			// unchanged through request and reply.
			RequestBean reg = RegisterService.userNameReg("玩家\"一", "secret1");
			assertEquals("玩家\"一", reg.getUser().getUsername());
			RequestBean taken = RegisterService.userNameReg("玩家\"一", "other12");
			assertEquals("该用户名已被注册", taken.getDesc());

			assertEquals("00", MobileService.sendVcode(phone).getState());
			String code = server.getCode(phone);
			assertEquals("01", MobileService.checkVcode(phone, code + "0").getState());
			assertEquals("00", MobileService.checkVcode(phone, code).getState());
		} finally {
			server.stop();
		}
		try {
			// With the server stopped, login returns null rather than throwing.
			assertNull(LoginService.login("13800001111", "secret1"));
		} finally {
			Constants.PASSPORT_URL = url;
		}
	}
}

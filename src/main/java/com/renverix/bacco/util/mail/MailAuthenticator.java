/*
 * Gives a mail session a fixed username and password whenever it asks for authentication; the
 * no-argument constructor leaves both null.
 */
package com.renverix.bacco.util.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class MailAuthenticator extends Authenticator {
	String username = null;
	String password = null;
	public MailAuthenticator() {
	}
	public MailAuthenticator(String username, String pwd) {
		this.username = username;
		password = pwd;
	}
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}

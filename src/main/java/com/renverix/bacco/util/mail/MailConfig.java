/*
 * Holds SMTP settings together with one message's sender, recipient, subject and body.
 * toProperties turns only host, port and auth into the smtp properties a mail Session reads; the
 * sender reads the remaining fields through getters.
 */
package com.renverix.bacco.util.mail;

import java.util.Properties;

public class MailConfig {
	private String host;
	private String port = "25";
	private boolean auth = false;
	private String from;
	private String password;
	private String to;
	private String username;
	private String subject;
	private String body;

	/**
	 * Host must be set first, because Properties is a Hashtable and throws NullPointerException on
	 * a null value. Port defaults to "25" and auth to "false".
	 */
	public Properties toProperties() {
		Properties p = new Properties();
		p.put("mail.smtp.host", host);
		p.put("mail.smtp.port", port);
		p.put("mail.smtp.auth", auth ? "true" : "false");
		return p;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}

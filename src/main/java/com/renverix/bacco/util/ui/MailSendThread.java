/*
 * Thread that sends one plain-text mail: run fills a MailSender.MailMessage from the shared static
 * server settings and from the recipient, subject and body given at construction.
 */
package com.renverix.bacco.util.ui;

import com.renverix.bacco.util.mail.MailSender;

/**
 * 后台发送简单邮件
 */
public class MailSendThread extends Thread {
	/** 发信服务器 */
	public static String host = "mail.example";
	/**
	 * These settings are static and mutable, so a change affects every thread that runs after it.
	 */
	public static String port = "25";
	public static String from = "bacco@mail.example";

	private final String to;
	private final String subject;
	private final String body;

	public MailSendThread(String to, String subject, String body) {
		this.to = to;
		this.subject = subject;
		this.body = body;
	}

	@Override
	public void run() {
		MailSender.MailMessage mailInfo = new MailSender.MailMessage();
		mailInfo.setHost(host);
		mailInfo.setPort(port);
		mailInfo.setFrom(from);
		mailInfo.setTo(to);
		mailInfo.setSubject(subject);
		mailInfo.setBody(body);
		new MailSender().sendPlain(mailInfo);
	}
}

/*
 * Sends one message over SMTP with JavaMail, either as plain text or as a single HTML body part.
 * Both methods build a Session from the message's properties, adding an authenticator only when
 * auth is on. They put the main recipient first with any extra addresses after it and hand the
 * message to Transport.send. MailMessage extends the shared config with extra To and Cc arrays.
 * Failures are printed and reported as false instead of thrown.
 */
package com.renverix.bacco.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {
	/** 简单邮件 */
	public boolean sendPlain(MailMessage mailInfo) {
		Properties p = mailInfo.toProperties();
		MailAuthenticator authenticator = null;
		// Without auth the session is created with a null authenticator.
		if (mailInfo.isAuth()) {
			authenticator = new MailAuthenticator(mailInfo.getUsername(),
					mailInfo.getPassword());
		}
		Session sendMailSession = Session.getInstance(p, authenticator);
		try {
			Message mailMessage = new MimeMessage(sendMailSession);
			Address from = new InternetAddress(mailInfo.getFrom());
			mailMessage.setFrom(from);
			String[] toAddrs = mailInfo.getToAddresses();
			Address[] toAddr = null;
			// The main To address takes slot 0 and the extras follow, so two extras give an array
			// of three. An empty extras array leaves only the main address.
			if (toAddrs != null) {
				toAddr = new Address[toAddrs.length + 1];
				toAddr[0] = new InternetAddress(mailInfo.getTo());
				for (int i = 0; i < toAddrs.length; i++) {
					toAddr[i + 1] = new InternetAddress(toAddrs[i]);
				}
			} else {
				toAddr = new Address[] { new InternetAddress(mailInfo.getTo()) };
			}
			mailMessage.setRecipients(Message.RecipientType.TO, toAddr);
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());
			mailMessage.setText(mailInfo.getBody());
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException ex) {
			// Malformed addresses end up here as well, since AddressException is a
			// MessagingException.
			ex.printStackTrace();
		}
		return false;
	}

	/** 支持HTML邮件 */
	public static boolean sendHtml(MailMessage mailInfo) {
		MailAuthenticator authenticator = null;
		if (mailInfo.isAuth()) {
			authenticator = new MailAuthenticator(mailInfo.getUsername(),
					mailInfo.getPassword());
		}
		Session sendMailSession = Session.getInstance(mailInfo.toProperties(),authenticator);
		try {
			Message mailMessage = new MimeMessage(sendMailSession);
			Address from = new InternetAddress(mailInfo.getFrom());
			mailMessage.setFrom(from);
			Address toAddr = new InternetAddress(mailInfo.getTo());
			mailMessage.setRecipient(RecipientType.TO, toAddr);
			String[] toAddrs = mailInfo.getToAddresses();
			// The null check sits in the loop condition, so a missing array adds nothing past the
			// main recipient.
			for (int i = 0; toAddrs != null && i < toAddrs.length; i++) {
				mailMessage.addRecipient(RecipientType.TO, new InternetAddress(toAddrs[i]));
			}
			String[] ccAddrs = mailInfo.getCcAddresses();
			// Cc is set only when an array is present; with null the message has no Cc header.
			if (ccAddrs != null) {
				Address[] ccAddr = new Address[ccAddrs.length];
				for (int i = 0; i < ccAddrs.length; i++) {
					ccAddr[i] = new InternetAddress(ccAddrs[i]);
				}
				mailMessage.setRecipients(RecipientType.CC, ccAddr);
			}
			mailMessage.setSubject(mailInfo.getSubject());
			mailMessage.setSentDate(new Date());

			// The HTML is the only part of a multipart body and is declared as GBK text, so the
			// body string is encoded in that charset.
			Multipart mainPart = new MimeMultipart();
			BodyPart html = new MimeBodyPart();
			html.setContent(mailInfo.getBody(), "text/html; charset=GBK");
			mainPart.addBodyPart(html);
			mailMessage.setContent(mainPart);
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Adds optional arrays of extra To and Cc addresses; both start null, which the senders treat
	 * as none.
	 */
	public static class MailMessage extends MailConfig {
		private String[] ccAddresses;
		private String[] toAddresses;
		
		public String[] getCcAddresses() {
			return ccAddresses;
		}
		
		public void setCcAddresses(String[] ccAddresses) {
			this.ccAddresses = ccAddresses;
		}
		
		public String[] getToAddresses() {
			return toAddresses;
		}
		
		public void setToAddresses(String[] toAddresses) {
			this.toAddresses = toAddresses;
		}
	}
	
	
}

/*
 * Holds the recipients, sender, subject and body that the setters store, then send() mails them
 * over SMTP on smtp.gmail.com port 587 with STARTTLS and login. The object itself is passed to the
 * mail session as its Authenticator, so the session logs in with the user and password given to
 * the constructor. All four setters must be called before send(), because the loop over to and the
 * address and text calls use their values.
 */
package brirenor.com;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail through Gmail's SMTP submission port, logging in as user.
 */
public class GMailSender extends Authenticator {

	private final String user, password;
	private String[] to;
	private String from, subject, body;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void set_to(String[] to) {
		this.to = to;
	}

	public void set_from(String from) {
		this.from = from;
	}

	public void set_subject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/** True once the server has taken the mail; throws when it could not be sent. */
	public boolean send() throws Exception {
		// A new Properties and Session are built on each call, so settings from one send do not
		// carry over to the next.
		Properties props = new Properties();
		props.put("mail.smtp.host", "smtp.gmail.com");
		props.put("mail.smtp.port", "587");
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");

		MimeMessage message = new MimeMessage(Session.getInstance(props, this));
		message.setFrom(new InternetAddress(from));
		// Each array entry becomes its own TO recipient; an empty array adds none.
		for (String address : to) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
		}
		message.setSubject(subject);
		message.setText(body);
		Transport.send(message);
		return true;
	}
}

package stubs.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the mail the backend sends: each mail is printed to stdout as it would be
 * delivered and kept in order, so a test can read what a user would find in their inbox.
 */
public final class Outbox {

    /** One mail as sent. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String text;

        Mail(String to, String subject, String text) {
            this.to = to;
            this.subject = subject;
            this.text = text;
        }
    }

    private final List<Mail> mails = new ArrayList<>();

    /** Sends (prints and keeps) one mail. */
    public synchronized void send(String to, String subject, String text) {
        mails.add(new Mail(to, subject, text));
        System.out.println("----- mail to " + to + " -----\nSubject: " + subject + "\n\n" + text + "\n-----");
        System.out.flush();
    }

    /** The last mail sent to the address, or null. */
    public synchronized Mail last(String to) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).to.equalsIgnoreCase(to)) {
                return mails.get(i);
            }
        }
        return null;
    }

    /** Every mail sent so far, oldest first. */
    public synchronized List<Mail> all() {
        return new ArrayList<>(mails);
    }
}

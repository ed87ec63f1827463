package io.dcloud.H514D19D6.dream.account;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the codes the backend stand-in "texts" (it prints "SMS to <mobile>: <code>" to stdout). */
final class Sms {

    private final PrintStream original = System.out;
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

    private Sms() {
    }

    /** From now on, what is printed is also kept to read codes from. */
    static Sms capture() {
        Sms sms = new Sms();
        System.setOut(new PrintStream(new TeeStream(sms.original, sms.seen), true, StandardCharsets.UTF_8));
        return sms;
    }

    /** The last code texted to the number so far, or null. */
    synchronized String codeFor(String mobile) {
        Matcher m = Pattern.compile("SMS to " + Pattern.quote(mobile) + ": (\\S+)")
                .matcher(new String(seen.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    void release() {
        System.setOut(original);
    }

    private static final class TeeStream extends java.io.OutputStream {
        private final PrintStream out;
        private final ByteArrayOutputStream copy;

        TeeStream(PrintStream out, ByteArrayOutputStream copy) {
            this.out = out;
            this.copy = copy;
        }

        @Override
        public void write(int c) {
            out.write(c);
            synchronized (copy) {
                copy.write(c);
            }
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            out.write(buf, off, len);
            synchronized (copy) {
                copy.write(buf, off, len);
            }
        }
    }
}

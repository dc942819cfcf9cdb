package com.beldedor.xhyty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start (README): MainActivity under Robolectric, with the web page's calls read from
 * the file that -Dcalls names, one "ACTION JSON-ARGS" or "ui ID [TEXT]" a line. Not a test:
 * `mvn test` runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Page page = new Page();
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // The limit of 3 keeps JSON arguments or ui text whole even when they contain spaces.
            // "ui edt_realname A B" gives ["ui", "edt_realname", "A B"].
            String[] parts = line.trim().split(" ", 3);
            // A blank line splits into one empty part and is skipped.
            if (parts[0].isEmpty())
                continue;
            System.out.println("> " + line.trim());
            if (parts[0].equals("ui")) {
                // With no text the view is tapped; with text, the text is typed into it.
                String undone = Page.ui(parts[1], parts.length > 2 ? parts[2] : null);
                if (undone != null)
                    System.out.println("ui " + undone);
            } else
                page.call(parts[0], line.trim().substring(parts[0].length()).trim()).forEach(r -> System.out.println("callback " + r));
            page.idle().forEach(r -> System.out.println("callback " + r));
            page.events().forEach(e -> System.out.println("event " + e));
            // The count is cumulative, so a toast is printed only when one more has shown since
            // the last line.
            if (ShadowToast.shownToastCount() > toasts)
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
            if (Page.dialogTitle() != null)
                System.out.println("dialog " + Page.dialogTitle());
        }
        page.close();
    }
}

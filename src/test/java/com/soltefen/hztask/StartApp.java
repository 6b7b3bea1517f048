/*
 * Walks the path of a fresh install. It passes the launcher and the consent screen, whose dialog
 * is agreed to, then signs in with the first content control and reaches the main screen once its
 * question has loaded. print idles 100 ms so the screen settles, then writes the class name and
 * its text with blank lines collapsed, followed by every dialog still showing.
 */
package com.soltefen.hztask;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): a fresh install launched from the manifest's launcher, agreeing to the privacy
 * dialog and signing in as a user does, printing each screen that opens and the text it shows, dialogs included.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        print(launch());
        print(nextScreen());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = print(nextScreen());
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Activity main = nextScreen();
        // The main screen is printed only after the backend's question has filled tv_question.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_question)).length() > 0);
        print(main);
    }

    private static Activity print(Activity screen) {
        idleFor(100);
        System.out.println("== " + screen.getClass().getName() + text(screen.getWindow().getDecorView()).replaceAll("\n+", "\n"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog" + text(dialog.getWindow().getDecorView()).replaceAll("\n+", "\n"));
            }
        }
        return screen;
    }
}

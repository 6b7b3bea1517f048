/*
 * Dialog fragment that builds its layout in code from the VersionEntity it holds, set at
 * construction or replaced by setVersion before the view is created.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

/**
 * Offers the new version: its name, text and link, and an update button that opens the link. A forced update
 * (status 1) has no "later" button and cannot be cancelled.
 */
public class PublicVersionUpdateDialog extends DialogFragment {
    private VersionEntity version;

    public PublicVersionUpdateDialog(VersionEntity version) {
        this.version = version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only status 1 counts as forced; any other value, including 0, leaves the dialog
        // cancelable.
        boolean forced = version.getUpdateStatus() == 1;
        setCancelable(!forced);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is 48 raw pixels on each side, not density-independent units.
        layout.setPadding(48, 48, 48, 48);
        // Three text lines in order: the heading with the version name, the update text, then the
        // download link.
        for (String text : new String[]{"发现新版本 " + version.getVersionName(), version.getContent(), version.getDownloadUrl()}) {
            TextView line = new TextView(getContext());
            line.setText(text);
            layout.addView(line);
        }
        Button update = new Button(getContext());
        update.setText("立即更新");
        update.setOnClickListener(v -> {
            // ACTION_VIEW on the download link opens it in whichever app on the device handles
            // that URI, and the dialog then closes.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
            dismiss();
        });
        layout.addView(update);
        if (!forced) {
            Button later = new Button(getContext());
            later.setText("以后再说");
            later.setOnClickListener(v -> dismiss());
            layout.addView(later);
        }
        return layout;
    }
}

// Stand-in for the privacy-policy dialog library (net.khirr.android.privacypolicy): not the real
// library. show() opens an AlertDialog with the title, the policy lines and the terms subtitle;
// Accept and Cancel reach the OnClickListener.
package net.khirr.android.privacypolicy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyPolicyDialog {

    public interface OnClickListener {
        void onAccept(boolean isFirstTime);

        void onCancel();
    }

    private static final String ACCEPT = "Accept";

    private final AppCompatActivity context;
    private final String termsOfServiceUrl;
    private final String privacyPolicyUrl;
    private final List<String> policeLines = new ArrayList<>();
    private String title = "";
    private String termsOfServiceSubtitle = "";
    private int titleTextColor = Color.BLACK;
    private int acceptButtonColor = Color.BLACK;
    private OnClickListener onClickListener;

    public PrivacyPolicyDialog(AppCompatActivity context, String termsOfServiceUrl, String privacyPolicyUrl) {
        this.context = context;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void addPoliceLine(String line) {
        policeLines.add(line);
    }

    public void setTermsOfServiceSubtitle(String subtitle) {
        termsOfServiceSubtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAcceptButtonColor(int color) {
        acceptButtonColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void show() {
        final SharedPreferences prefs = context.getSharedPreferences("privacy_policy_dialog", Context.MODE_PRIVATE);
        final boolean isFirstTime = !prefs.getBoolean("accepted", false);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad / 2, pad, 0);
        for (String line : policeLines) {
            addText(content, "\u2022 " + line);
        }
        addText(content, subtitle()).setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        SpannableString coloredTitle = new SpannableString(title);
        coloredTitle.setSpan(new ForegroundColorSpan(titleTextColor), 0, title.length(), 0);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(coloredTitle)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton(ACCEPT, (d, which) -> {
                    prefs.edit().putBoolean("accepted", true).apply();
                    if (onClickListener != null) {
                        onClickListener.onAccept(isFirstTime);
                    }
                })
                .setNegativeButton("Cancel", (d, which) -> {
                    if (onClickListener != null) {
                        onClickListener.onCancel();
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(acceptButtonColor);
    }

    private TextView addText(LinearLayout parent, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(0, 0, 0, parent.getPaddingTop());
        parent.addView(view);
        return view;
    }

    /** {accept} becomes the button label; text inside {terms}/{privacy} markers links to its URL. */
    private CharSequence subtitle() {
        String text = termsOfServiceSubtitle.replace("{accept}", ACCEPT);
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher marker = Pattern.compile("\\{/?(terms|privacy)\\}").matcher(text);
        int last = 0;
        int linkStart = -1;
        while (marker.find()) {
            out.append(text, last, marker.start());
            if (linkStart < 0) {
                linkStart = out.length();
            } else {
                String url = marker.group(1).equals("terms") ? termsOfServiceUrl : privacyPolicyUrl;
                out.setSpan(new URLSpan(url), linkStart, out.length(), 0);
                linkStart = -1;
            }
            last = marker.end();
        }
        return out.append(text.substring(last));
    }
}

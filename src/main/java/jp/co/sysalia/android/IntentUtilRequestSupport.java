/*
 * Builds Android Intents. An explicit intent targets an app class and carries the map's entries as
 * extras; implicit intents open a browser, image or video picker, store page, APK installer,
 * speech recognizer, dialer, phone call or mail app. Builders that need a Context take it from
 * Resource, and several return null when an intent cannot be made or has no handler.
 */
package jp.co.sysalia.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;

import java.io.File;
import java.util.List;

public class IntentUtilRequestSupport {
    public static Intent get(final Class clazz) {
        return IntentUtil.get(clazz, null);
    }

    public static Intent get(final Class clazz, final HashMapEX params) {
        // An explicit intent needs a Context, so without one the method returns null instead of
        // throwing.
        if( !Resource.hasContext() ) {
            Logger.error(IntentUtil.class, "get", "context is null.");
            return null;
        }

        final Intent intent = new Intent(
            Resource.getContext(),
            clazz
        );

        // A null map returns the bare intent; otherwise IntentUtil.get copies the entries in as
        // extras.
        if( params == null ) {
            return intent;
        }

        return IntentUtil.get(intent, params);
    }

    public static Intent get(final Intent intent, final HashMapEX params) {
        if( HashMapEX.empty(params) ) {
            return intent;
        }
        // Each map entry is added as an extra under its own key; when HashMapEX.empty reports the
        // map empty, the intent is returned as given.
        for (final String key : params.keySet()) {
            intent.putExtra(key, params.get(key));
        }
        return intent;
    }

    public static Intent getBrowser(final String url) {
        return new Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        );
    }

    public static Intent getImagePicker() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // EXTRA_LOCAL_ONLY asks the picker to offer only items already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        // Querying with MATCH_DEFAULT_ONLY checks that some activity can take the intent, since
        // starting one with no handler throws; an empty list gives null.
        final List<ResolveInfo> list = Resource.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() < 1) {
            Logger.error(IntentUtil.class, "getImagePicker", "no image picker intent on this hardware.");
            return null;
        }

        return intent;
    }

    public static Intent getMoviePicker() {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        final List<ResolveInfo> list = Resource.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() < 1) {
            Logger.error(IntentUtil.class, "getMoviePicker", "no video picker intent on this hardware.");
            return null;
        }

        return intent;
    }

    public static Intent getMarket() {
        return IntentUtil.getMarket(PackageManagerUtil.getPackageName());
    }

    public static Intent getMarket(final String name) {
        final Uri uri = Uri.parse(String.format("market://details?id=%s", name));
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static Intent getInstaller(final String apk) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type lets the system package installer handle the given file path.
        intent.setDataAndType(
            Uri.fromFile(new File(apk)),
            "application/vnd.android.package-archive"
        );
        return intent;
    }

    public static Intent getRecognizer(final String title) {
        Intent intent = null;
        try {
            // The free-form language model is set, and the title is shown as the prompt; any
            // exception while building the intent yields null.
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            );
            intent.putExtra(
                RecognizerIntent.EXTRA_PROMPT,
                title
            );
        } catch (final Exception e) {
            Logger.error(IntentUtil.class, "getRecognizer", "failed to create RecognizerIntent.");
            return null;
        }
        return intent;
    }

    public static Intent getDial(final String tel) {
        return new Intent(
            Intent.ACTION_DIAL,
            Uri.parse(StringUtil.format("tel:%s", tel))
        );
    }

    public static Intent getCall(final String tel) {
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission, whereas getDial
        // only opens the dialer with the number filled in.
        return new Intent(
            Intent.ACTION_CALL,
            Uri.parse(StringUtil.format("tel:%s", tel))
        );
    }

    public static Intent getMailto(final String email) {
        return new Intent(
            Intent.ACTION_SENDTO,
            Uri.parse(StringUtil.format("mailto:%s", email))
        );
    }

    public static Intent getMailto(final String email, final String title, final String body) {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps, and the subject and body
        // go in as extras.
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(StringUtil.format("mailto:%s", email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}

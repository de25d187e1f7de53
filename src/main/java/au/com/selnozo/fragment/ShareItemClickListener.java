/*
 * Finishes sharing for the app picked in NewsEventFragment's share dialog. It reads the fragment's
 * shareAdapter, shareIntent, shareUri, newsEvent and centre, so onOptionsItemSelected and
 * showShareDialog must have run first.
 */
package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * Completes the fragment's share intent for the picked app, passes it to fragment.startActivity and
 * closes the dialog.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener
{
    final NewsEventFragment fragment;
    final Dialog dialog;

    ShareItemClickListener(NewsEventFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id)
    {
        ResolveInfo info = (ResolveInfo) fragment.shareAdapter.getItem(position);
        ActivityInfo app = info.activityInfo;

        // An explicit component built from the picked activity's package and class name sends the
        // intent to that app alone rather than through a chooser.
        ComponentName name = new ComponentName(app.applicationInfo.packageName, app.name);
        fragment.shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // These flags start the target app in a new task.
        fragment.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // For the one package matched here, the text comes from resolveWebsite, no stream is
        // attached and the plain-text type is kept. Every other app gets a wildcard type, a
        // headline sentence and shareUri as a stream.
        if (TextUtils.equals(name.getPackageName(),"com.facebook.katana"))
        {
            fragment.shareIntent.setComponent(name);
            fragment.shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.resolveWebsite(fragment.newsEvent.getContact().getWebsite(), null, fragment.centre));
        }
        else
        {
            fragment.shareIntent.setType("*/*");
            fragment.shareIntent.setComponent(name);
            fragment.shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the " + fragment.newsEvent.getHeadline() + " news at " + fragment.buildViaText(fragment.newsEvent.getContact().getWebsite(), null, fragment.centre));
            fragment.shareIntent.putExtra(Intent.EXTRA_STREAM, fragment.shareUri);
        }

        fragment.startActivity(fragment.shareIntent);
        // Closes the picker once the launch has been requested.
        dialog.cancel();
    }
}

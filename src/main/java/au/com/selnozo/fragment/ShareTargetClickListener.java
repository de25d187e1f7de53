/*
 * Finishes an offer share after the user picks an app in the dialog from
 * OfferFragment.showShareDialog. It reads the shareAdapter and shareIntent that showShareDialog
 * built, and the shareImageUri set just before it, so it only works after that call. It aims the
 * intent at the chosen activity, adds text, starts it and closes the dialog.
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

class ShareTargetClickListener implements AdapterView.OnItemClickListener {

    final OfferFragment offerFragment;
    final Dialog dialog;

    ShareTargetClickListener(OfferFragment offerFragment, Dialog dialog) {
        this.offerFragment = offerFragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // The position indexes the same sorted ResolveInfo list the adapter was built from.
        ResolveInfo launchable = (ResolveInfo)offerFragment.shareAdapter.getItem(position);
        ActivityInfo activity = launchable.activityInfo;
        ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                activity.name);

        offerFragment.shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        offerFragment.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        if (TextUtils.equals(name.getPackageName(), "com.facebook.katana")) {
            offerFragment.shareIntent.setComponent(name);
            offerFragment.shareIntent.putExtra(Intent.EXTRA_TEXT,
                    offerFragment.resolveWebsite(offerFragment.offer.getContact().getWebsite(), null, offerFragment.centre));
        }
        else {
            offerFragment.shareIntent.setType("*/*");
            offerFragment.shareIntent.setComponent(name);
            offerFragment.shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the " + offerFragment.offer.getHeadline() +
                    " offer at " +
                    offerFragment.buildViaText(offerFragment.offer.getContact().getWebsite(), null, offerFragment.centre));
            offerFragment.shareIntent.putExtra(Intent.EXTRA_STREAM, offerFragment.shareImageUri);

        }

        offerFragment.startActivity(offerFragment.shareIntent);
        dialog.cancel();
    }
}

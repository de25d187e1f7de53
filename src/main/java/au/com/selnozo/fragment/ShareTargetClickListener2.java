package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

//handles the selection of a share target in the picker dialog
class ShareTargetClickListener2 implements AdapterView.OnItemClickListener {

    final Dialog dialog;

    final NewsEventFragment2 fragment2;

    ShareTargetClickListener2(NewsEventFragment2 fragment2, Dialog dialog){
        this.fragment2 = fragment2;
        this.dialog = dialog;
    }

    @Override
    //handle item selection
    public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
        //package and activity name of the chosen target
        ResolveInfo targetChoice = (ResolveInfo) fragment2.shareAdapter.getItem(i);
        ActivityInfo targetActivity = targetChoice.activityInfo;
        ComponentName name= new ComponentName(targetActivity.applicationInfo.packageName,
                targetActivity.name);

        // The intent belongs to the fragment and is changed in place, so extras, type and
        // component from an earlier pick stay on it until this pick overwrites them.
        fragment2.shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        fragment2.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);


        //Facebook only gets the website URL as text
        if (TextUtils.equals(name.getPackageName(), "com.facebook.katana")) {
            // The explicit component sends the intent straight to the picked app, with no system
            // chooser in between.
            fragment2.shareIntent.setComponent(name);
            fragment2.shareIntent.putExtra(Intent.EXTRA_TEXT, fragment2.resolveWebsite(fragment2.newsEvent.getContact().getWebsite(), null, fragment2.centre));

            //any other target gets the full text and the image
        } else {
            // The wildcard type lets a target accept both the text extra and the image stream.
            fragment2.shareIntent.setType("*/*");
            fragment2.shareIntent.setComponent(name);
            fragment2.shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the " + fragment2.newsEvent.getHeadline() + " events " + fragment2.buildViaText(fragment2.newsEvent.getContact().getWebsite(), null, fragment2.centre));
            fragment2.shareIntent.putExtra(Intent.EXTRA_STREAM, fragment2.shareImageUri);

        }

        //launch it
        fragment2.startActivity(fragment2.shareIntent);

        // The picker closes only after the launch call returns.
        dialog.cancel();
    }
};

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
class EventShareTargetClickListener implements AdapterView.OnItemClickListener {

    final Dialog dialog;

    final EventFragment fragment;

    EventShareTargetClickListener(EventFragment fragment, Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    //handle item selection
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //package and activity name of the chosen target
        ResolveInfo targetChoice = (ResolveInfo) fragment.shareAdapter.getItem(position);
        ActivityInfo targetActivity = targetChoice.activityInfo;
        ComponentName name= new ComponentName(targetActivity.applicationInfo.packageName,
                targetActivity.name);

        // The intent belongs to the fragment and is changed in place, so extras, type and
        // component from an earlier pick stay on it until this pick overwrites them.
        fragment.shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        fragment.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);


        //Facebook only gets the website URL as text
        if (TextUtils.equals(name.getPackageName(), "com.facebook.katana")) {
            // The explicit component sends the intent straight to the picked app, with no system
            // chooser in between.
            fragment.shareIntent.setComponent(name);
            fragment.shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.resolveWebsite(fragment.newsEvent.getContact().getWebsite(), null, fragment.centre));

            //any other target gets the full text and the image
        } else {
            // The wildcard type lets a target accept both the text extra and the image stream.
            fragment.shareIntent.setType("*/*");
            fragment.shareIntent.setComponent(name);
            fragment.shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the " + fragment.newsEvent.getHeadline() + " events " + fragment.buildViaText(fragment.newsEvent.getContact().getWebsite(), null, fragment.centre));
            fragment.shareIntent.putExtra(Intent.EXTRA_STREAM, fragment.shareImageUri);

        }

        //launch it
        fragment.startActivity(fragment.shareIntent);

        // The picker closes only after the launch call returns.
        dialog.cancel();
    }
}

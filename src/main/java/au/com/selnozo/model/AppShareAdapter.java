/*
 * Shows ResolveInfo entries in a list, one row per entry, with the label and icon loaded through
 * the PackageManager passed in. getView reuses a recycled row when it is given one and otherwise
 * inflates share_row. It then binds the item at that position into the row.
 */
package au.com.selnozo.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.List;

public class AppShareAdapter extends ArrayAdapter< ResolveInfo > {

    private PackageManager pm      = null;
    Context                mContext;

    public AppShareAdapter(Context context,
                           PackageManager pm,
                           List< ResolveInfo > list) {

        super(context, R.layout.share_row, list);

        this.pm = pm;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when there is no recycled row. A reused row is rebound below, which
        // overwrites its old label and icon.
        if (convertView == null) {
            convertView = newView(parent);
        }

        bindView(position, convertView);

        return (convertView);
    }

    private void bindView(int position, View row) {
        TextView label = (TextView) row.findViewById(R.id.label);

        label.setText(getItem(position).loadLabel(pm));

        ImageView icon = (ImageView) row.findViewById(R.id.icon);

        icon.setImageDrawable(getItem(position).loadIcon(pm));
    }

    private View newView(ViewGroup parent) {
        // The context given to the constructor must be an Activity, because its inflater is
        // reached through this cast.
        return (((Activity) mContext).getLayoutInflater().inflate(
                R.layout.share_row, parent, false));
    }
}

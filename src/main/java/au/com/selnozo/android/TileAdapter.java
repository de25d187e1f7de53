package au.com.selnozo.android;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import au.com.selnozo.model.TileObject;

import com.colonial.cfsgam.myerbrisbane.R;

import util.logging.Logger;

import java.util.List;

/**
 * Adapter showing one bitmap icon per tile inside a CardView. Item ids come from each tile's
 * getId.
 */
public class TileAdapter extends BaseAdapter {
    private Context context;
    private List<TileObject> tiles;

    public TileAdapter(Context context, List<TileObject> brands) {
        this.context = context;
        this.tiles = brands;
    }

    @Override
    public int getCount() {
        return tiles.size();
    }

    @Override
    public Object getItem(int position) {
        return tiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tiles.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardView cardView;
        ImageView tileIcon;
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The params are built on every call but only applied to newly created icons. The right
        // margin is 30 pixels.
        logoParams.setMargins(0, 0, 30, 0);

        // if it's not recycled, initialize some attributes
        if (convertView == null) {
            Logger.debug("Instantiating new holder view for position " + position);
            cardView = new CardView(context);
            cardView.setUseCompatPadding(true);
            cardView.setPreventCornerOverlap(false);
            tileIcon = new ImageView(context);
            // The id lets a recycled card find its icon below, because recycled views skip this
            // branch.
            tileIcon.setId(R.id.tile_icon);
            tileIcon.setLayoutParams(logoParams);
            cardView.addView(tileIcon);
        } else {
            Logger.debug("Recycling view at position " + position);
            // convertView is assumed to be a CardView built by this method.
            cardView = (CardView) convertView;
        }

        tileIcon = (ImageView) cardView.findViewById(R.id.tile_icon);
        Logger.debug("Setting tile values: " + tiles.get(position).getText() + ", " + tiles.get(position).getIcon());
        tileIcon.setImageBitmap(tiles.get(position).getIcon());
        return cardView;
    }
}

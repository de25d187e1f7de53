package au.com.selnozo.android;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.model.CardTileItem;
import au.com.selnozo.model.TileObject;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.request.simple.BitmapRequest;
import com.octo.android.robospice.request.simple.IBitmapRequest;
import com.octo.android.robospice.spicelist.SpiceListItemView;
import com.octo.android.robospice.spicelist.simple.BitmapSpiceManager;

import util.logging.Logger;

import java.io.File;
import java.util.List;

/**
 * Adapter showing tiles inside CardViews, in one of two forms. Built from TileObjects it shows one
 * bitmap icon per tile, and item ids come from each tile's getId. Built from card tile items it
 * shows each item's image, loaded through the bitmap spice manager, above its text.
 */
public class TileAdapter<T extends CardTileItem> extends CardTileAdapter<T> {
    private Context context;
    /**
     * Null in the card tile item form.
     */
    private List<TileObject> tiles;

    public TileAdapter(Context context, List<TileObject> tiles) {
        // The tiles are this adapter's items too, so its count and items are theirs.
        super(context, null, (List) tiles);
        this.context = context;
        this.tiles = tiles;
    }

    public TileAdapter(Context context, BitmapSpiceManager spiceManager, List<T> items) {
        super(context, spiceManager, items);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return tiles != null ? tiles.get(position).getId() : super.getItemId(position);
    }

    /**
     * The item's image, kept in the cache directory under its file name; null when the item has
     * none, so nothing is loaded.
     */
    @Override
    public IBitmapRequest createRequest(T item, int imageIndex, int width, int height) {
        if (item.getImage() == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), AppDataStore.getFileName(item.getImage()));
        return new BitmapRequest(item.getImage(), width, height, file);
    }

    @Override
    public SpiceListItemView<T> createView(Context context, ViewGroup parent) {
        return new CardTileView<>(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (tiles == null) {
            return super.getView(position, convertView, parent);
        }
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

    /**
     * The card of one card tile item: its image above its text.
     */
    static class CardTileView<T extends CardTileItem> extends CardView implements SpiceListItemView<T> {
        private final ImageView image;
        private final TextView text;
        private T item;

        CardTileView(Context context) {
            super(context);
            setUseCompatPadding(true);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            image = new ImageView(context);
            text = new TextView(context);
            column.addView(image);
            column.addView(text);
            addView(column);
        }

        @Override
        public T getData() {
            return item;
        }

        @Override
        public ImageView getImageView(int imageIndex) {
            return image;
        }

        @Override
        public int getImageViewCount() {
            return 1;
        }

        @Override
        public void update(T item) {
            this.item = item;
            text.setText(item.getText());
        }
    }
}

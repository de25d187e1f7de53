/*
 * Contract for serialisable items that supply an image string and text.
 */
package au.com.selnozo.model;

import java.io.Serializable;

public interface CardTileItem extends Serializable {

  String getImage();

  String getText();
}

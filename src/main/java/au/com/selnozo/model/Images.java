/*
 * Holds a centre's logo and splash image references as plain strings.
 */
package au.com.selnozo.model;

import java.io.Serializable;

public class Images implements Serializable {

  private String logo;
  private String splashImage;

  public String getLogo() {
    return logo;
  }

  public String getSplashImage() {
    return splashImage;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setSplashImage(String splashImage) {
    this.splashImage = splashImage;
  }

  /**
   * Prints both references, one per line. Unset ones print as null.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();
    sb.append("Logo: " + logo + "\n");
    sb.append("Splash: " + splashImage + "\n");

    return sb.toString();
  }
}

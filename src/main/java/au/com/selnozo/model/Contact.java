/*
 * Holds a centre's contact details as ten plain strings: phone, fax, email, website, leasing and
 * five social media entries. Values are stored and returned exactly as set, with no parsing or
 * validation. Unset values stay null.
 */
package au.com.selnozo.model;

import java.io.Serializable;

public class Contact implements Serializable {

  private String phone;
  private String fax;
  private String email;
  private String website;
  private String facebook;
  private String twitter;
  private String leasing;
  private String youtube;
  private String pinterest;
  private String instagram;

  public String getEmail() {
    return email;
  }

  public String getFacebook() {
    return facebook;
  }

  public String getFax() {
    return fax;
  }

  public String getInstagram() {
    return instagram;
  }

  public String getLeasing() {
    return leasing;
  }

  public String getPhone() {
    return phone;
  }

  public String getPinterest() {
    return pinterest;
  }

  public String getTwitter() {
    return twitter;
  }

  public String getWebsite() {
    return website;
  }

  public String getYoutube() {
    return youtube;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFacebook(String facebook) {
    this.facebook = facebook;
  }

  public void setFax(String fax) {
    this.fax = fax;
  }

  public void setInstagram(String instagram) {
    this.instagram = instagram;
  }

  public void setLeasing(String leasing) {
    this.leasing = leasing;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPinterest(String pinterest) {
    this.pinterest = pinterest;
  }

  public void setTwitter(String twitter) {
    this.twitter = twitter;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public void setYoutube(String youtube) {
    this.youtube = youtube;
  }

  /**
   * Writes one labelled line per field, and null values print as the text null. Pinterest is
   * printed before YouTube, which is the reverse of their field order.
   */
  public String toString() {

    StringBuffer sb = new StringBuffer();
    sb.append("Phone: " + phone + "\n");
    sb.append("Fax: " + fax + "\n");
    sb.append("Email: " + email + "\n");
    sb.append("Website: " + website + "\n");
    sb.append("Facebook: " + facebook + "\n");
    sb.append("Twitter: " + twitter + "\n");
    sb.append("Leasing: " + leasing + "\n");
    sb.append("Pinterest: " + pinterest + "\n");
    sb.append("Youtube: " + youtube + "\n");
    sb.append("Instagram: " + instagram + "\n");

    return sb.toString();
  }
}

/*
 * Static converters between the public model types (LatLng, CameraPosition, bounds, panorama
 * camera and links) and internal point and bounds types, plus color and microdegree helpers. The
 * two panorama converters return null for null input, and the others read their argument without a
 * null check.
 */
package com.google.android.m4b.maps.an;

import android.graphics.Color;

import com.google.android.m4b.maps.az.cd;
import com.google.android.m4b.maps.br.dd;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;
import com.google.android.m4b.maps.model.StreetViewPanoramaLink;

public final class d
{
  // Multiplies each color channel by the color's alpha.
  public static int a(int color)
  {
    int alpha = Color.alpha(color);
    int red = Color.red(color);
    int green = Color.green(color);
    // Integer math truncates: alpha 128 with red 255 gives 128*255/255 = 128, and with green 100
    // gives 12800/255 = 50.
    return Color.argb(alpha, alpha * red / 255, alpha * green / 255, Color.blue(color) * alpha / 255);
  }
  
  // Degrees to microdegrees.
  public static int a(double degrees)
  {
    // Rounds to the nearest microdegree: 37.4219999 becomes 37421999.9, which rounds to 37422000.
    // An int holds up to about 2147 degrees.
    return (int)Math.round(degrees * 1000000.0D);
  }
  
  public static CameraPosition a(com.google.android.m4b.maps.bj.c_2 position)
  {
    return new CameraPosition(a(position.c()), position.a(), position.e(), position.d());
  }
  
  public static LatLng a(com.google.android.m4b.maps.az.h point)
  {
    return new LatLng(point.b(), point.d());
  }
  
  public static StreetViewPanoramaCamera a(dd camera)
  {
    if (camera == null) {
      return null;
    }
    return new StreetViewPanoramaCamera(camera.e(), camera.d(), camera.b());
  }
  
  public static StreetViewPanoramaLink[] a(com.google.android.m4b.maps.bt.t[] panoramaLinks)
  {
    if (panoramaLinks == null) {
      return null;
    }
    StreetViewPanoramaLink[] links = new StreetViewPanoramaLink[panoramaLinks.length];
    int i = 0;
    while (i < panoramaLinks.length)
    {
      // Field c becomes the link's panorama id and field a its bearing, in the order the
      // StreetViewPanoramaLink constructor takes them.
      links[i] = new StreetViewPanoramaLink(panoramaLinks[i].c, panoramaLinks[i].a);
      i += 1;
    }
    return links;
  }
  
  public static com.google.android.m4b.maps.ah.f a(LatLng latLng)
  {
    // Each coordinate goes through a(double), so 1.5 degrees becomes 1500000.
    return new com.google.android.m4b.maps.ah.f(a(latLng.latitude), a(latLng.longitude));
  }
  
  public static com.google.android.m4b.maps.az.h b(LatLng latLng)
  {
    return com.google.android.m4b.maps.az.h.a(latLng.latitude, latLng.longitude);
  }
  
  public static cd a(LatLngBounds bounds)
  {
    // Bounds that cross the 180th meridian, such as southwest longitude 170 with northeast -170,
    // fail this test. They take the second return, where the northeast point is first passed
    // through e with an h(1073741824, 0) value.
    if (bounds.northeast.longitude >= bounds.southwest.longitude) {
      return cd.a(new com.google.android.m4b.maps.az.p(b(bounds.southwest), b(bounds.northeast)));
    }
    return cd.a(new com.google.android.m4b.maps.az.p(b(bounds.southwest), b(bounds.northeast).e(new com.google.android.m4b.maps.az.h(1073741824, 0))));
  }
}

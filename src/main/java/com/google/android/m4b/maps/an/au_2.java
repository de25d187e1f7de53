/*
 * Layer source for as. Each method builds a layer through a static factory on bh.ac and always
 * passes the stored config and mapManager. The two b methods and a(source, resources) also attach
 * an az.cg built from clientId when cz.aw.b(clientId) is false, while a(overlay, resources) never
 * does.
 */
package com.google.android.m4b.maps.an;

import android.content.res.Resources;

final class au_2
  implements az
{
  private com.google.android.m4b.maps.bs.d config;
  private com.google.android.m4b.maps.bg.m mapManager;
  private String clientId;
  private k panoramaSession;
  
  au_2(com.google.android.m4b.maps.bs.d config, com.google.android.m4b.maps.bg.m mapManager, String clientId, k panoramaSession)
  {
    this.config = config;
    this.mapManager = mapManager;
    this.clientId = clientId;
    this.panoramaSession = panoramaSession;
  }
  
  @Override
  public final com.google.android.m4b.maps.bh.ac b(Resources resources)
  {
    com.google.android.m4b.maps.bh.ag layer = com.google.android.m4b.maps.bh.ac.a(resources, com.google.android.m4b.maps.az.av.f, this.config, this.mapManager);
    if (!com.google.android.m4b.maps.cz.aw.b(this.clientId)) {
      // The tag comes from the az.cg builder: a(clientId) followed by a().
      layer.a(new com.google.android.m4b.maps.az.cg().a(this.clientId).a());
    }
    return layer;
  }
  
  @Override
  public final com.google.android.m4b.maps.bh.ac b(com.google.android.m4b.maps.az.av overlay, Resources resources)
  {
    com.google.android.m4b.maps.bh.ac layer = com.google.android.m4b.maps.bh.ac.a(overlay, resources, this.config, this.mapManager);
    if (!com.google.android.m4b.maps.cz.aw.b(this.clientId)) {
      layer.a(new com.google.android.m4b.maps.az.cg().a(this.clientId).a());
    }
    return layer;
  }
  
  @Override
  public final com.google.android.m4b.maps.bh.ac a(com.google.android.m4b.maps.az.av overlay, Resources resources)
  {
    return com.google.android.m4b.maps.bh.ac.b(overlay, resources, this.config, this.mapManager);
  }
  
  @Override
  public final com.google.android.m4b.maps.bh.b_2 a(Resources resources)
  {
    // Builds from the panorama session's e() and casts the result, so ac.a must return a b_2 here
    // or a ClassCastException follows.
    return (com.google.android.m4b.maps.bh.b_2)com.google.android.m4b.maps.bh.ac.a(resources, this.panoramaSession.e(), this.config, this.mapManager);
  }
  
  @Override
  public final com.google.android.m4b.maps.bh.ac a(com.google.android.m4b.maps.bh.ac source, Resources resources)
  {
    // Only o() is taken from the given layer, and the overlay is fixed to av.a.
    com.google.android.m4b.maps.bh.ac layer = com.google.android.m4b.maps.bh.ac.a(source.o(), com.google.android.m4b.maps.az.av.a, resources, this.config, this.mapManager);
    if (!com.google.android.m4b.maps.cz.aw.b(this.clientId)) {
      layer.a(new com.google.android.m4b.maps.az.cg().a(this.clientId).a());
    }
    return layer;
  }
}

/*
 * Layer factory that as uses for every optional layer. au_2 implements it and tags some of the
 * results with a client id.
 */
package com.google.android.m4b.maps.an;

import android.content.res.Resources;

interface az
{
  com.google.android.m4b.maps.bh.ac b(Resources resources);
  
  com.google.android.m4b.maps.bh.ac b(com.google.android.m4b.maps.az.av overlay, Resources resources);
  
  com.google.android.m4b.maps.bh.ac a(com.google.android.m4b.maps.az.av overlay, Resources resources);
  
  com.google.android.m4b.maps.bh.b_2 a(Resources resources);
  
  com.google.android.m4b.maps.bh.ac a(com.google.android.m4b.maps.bh.ac source, Resources resources);
}

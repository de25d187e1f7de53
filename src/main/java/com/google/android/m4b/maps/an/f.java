/*
 * One-shot layout listener that e.b(g) registers while the view is 0 by 0. On the first layout
 * with a nonzero size it calls b(marker) again and unregisters itself, and any earlier layouts
 * leave it in place.
 */
package com.google.android.m4b.maps.an;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class f
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private g marker;
  private e owner;
  
  f(e owner, g marker)
  {
    this.owner = owner;
    this.marker = marker;
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public final void onGlobalLayout()
  {
    if (this.owner.e())
    {
      this.owner.b(this.marker);
      ViewTreeObserver observer = this.owner.c.d().getViewTreeObserver();
      // Below JELLY_BEAN only the older removeGlobalOnLayoutListener name exists, and the lint
      // suppression covers the newer call.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        observer.removeGlobalOnLayoutListener(this);
      } else {
        observer.removeOnGlobalLayoutListener(this);
      }
    }
  }
}

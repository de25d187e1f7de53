/*
 * Runnable that takes its stored position, converts it through the scheduler's c.a(position,
 * -1.0F) and d.a, and hands the result to a_2.access$2200.
 */
package com.google.android.m4b.maps.an;

final class b_2
  implements Runnable
{
  private com.google.android.m4b.maps.bj.c_2 position;
  private a_2 scheduler;
  
  b_2(a_2 scheduler, com.google.android.m4b.maps.bj.c_2 position)
  {
    this.scheduler = scheduler;
    this.position = position;
  }
  
  @Override
  public final void run()
  {
    a_2.access$2200(this.scheduler, d.a(this.scheduler.c.a(this.position, -1.0F)));
  }
}

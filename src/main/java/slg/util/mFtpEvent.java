/*
 * Passes progress to the overridable onProgress hook only when the percentage differs from the
 * last one reported.
 */
package slg.util;

class mFtpEvent
{
    protected void update(int oPercent, long oTotalSize)
    {
        if (oPercent != vUltimoUpdate)
        {
            vUltimoUpdate = oPercent;
            onProgress(oPercent, oTotalSize);
        }
    }
    
    private int vUltimoUpdate = 0;
    public void onProgress(int oPercent, long oTotalSize){}
    
}

/*
 * Reports MPG capabilities through exact, case-sensitive matches of "EXTERNAL_MPG" and "SDK" in a
 * list. Only this package can construct it.
 */
package app.config3;

import java.util.List;

public class MpgFeatures
{
    private final List features;

    MpgFeatures(List features)
    {
        this.features = features;
    }

    public boolean supportsExternalMpg()
    {
        return features.contains("EXTERNAL_MPG");
    }

    public boolean supportsSdk()
    {
        return features.contains("SDK");
    }
}

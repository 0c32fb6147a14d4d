/*
 * Holds one seed entry: title, seed, icon and detail strings plus an IsAds flag. Each defaults to
 * empty or false when the no-argument constructor is used.
 */
package com.jalvedex.v1.seeds;

public class SeedObject {
    public String Title = "";
    public String Seed = "";
    public String Icon = "";
    public String Detail = "";
    public boolean IsAds = false;

    public SeedObject() {

    }
    
    /**
     * Argument order is Seed first, then Title.
     */
    public SeedObject(String Seed, String Title,String Icon,String Detail, boolean IsAds)
    {
        this.Title = Title;
        this.Seed = Seed;
        this.Icon = Icon;
        this.Detail = Detail;
        this.IsAds = IsAds;
    }
}

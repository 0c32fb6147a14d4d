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
     * The parameter Name is stored in Title; argument order is Seed first, then Name.
     */
    public SeedObject(String Seed, String Name,String Icon,String Detail, boolean IsAds)
    {
        this.Title = Name;
        this.Seed = Seed;
        this.Icon = Icon;
        this.Detail = Detail;
        this.IsAds = IsAds;
    }
}

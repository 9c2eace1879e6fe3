/*
 * Groups several interstitial providers behind the ZAdInterstitial interface and passes each call
 * on to them in the order they were added. Setup reaches every provider. Availability checks and
 * show requests stop at the first provider that answers true, so providers added earlier take
 * priority. With an empty list, every query returns false.
 */
package com.zaldelix.zframework.ads.interstitial;

import java.util.ArrayList;

public class CycleSwitchInterstitial extends ZAdInterstitial
{
	public ArrayList<ZAdInterstitial>ads;
	public int last;
	
	public CycleSwitchInterstitial()
	{
		ads = new ArrayList<ZAdInterstitial>();
		last = 0;
	}
	
	public void add(ZAdInterstitial interstitial)
	{
		ads.add(interstitial);
	}
	
	public int size()
	{
		return ads.size();
	}
	
	public  void setup()
	{
		int count = ads.size();
		for(int i=0;i<count;i++)
			ads.get(i).setup();
	}
	

	public String name() { return "CycleSwitcher"; }
	
	public boolean isAvailable(int kind)
	{
		boolean result = false;
		
		int count = ads.size();
		for(int i=0;i<count;i++)
			if(ads.get(i).isAvailable(kind)) { result = true; break; }
		
		return result;
	}
	
	public boolean isAvailable()
	{
		boolean result = false;
		
		int count = ads.size();
		for(int i=0;i<count;i++)
			if(ads.get(i).isAvailable()) { result = true; break; }
		
		return result;
	}
	
	public boolean show(int origin_kind,boolean fullscreen_needed)
	{
		boolean result = false;
		for (ZAdInterstitial instance : ads)
		{
			if(instance.show(origin_kind,fullscreen_needed))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public boolean showSpecific(String name,boolean fullscreen_needed)
	{
		boolean result = false;
		
		// the comma-separated names are tried in order; the first ad that shows ends the search
		String[] checkAds = name.split(",");
		outer:
		for (String adName : checkAds)
		{
			for (ZAdInterstitial instance : ads)
			{
				// Each name is trimmed, so "a, b" is tried as "a" and then "b". Every provider is
				// asked about the first name before any is asked about the second, so a provider
				// that accepts the first name wins over a match on the second.
				if (instance.showSpecific(adName.trim() , fullscreen_needed))
				{
					result = true;
					break outer;
				}
			}
		}
		
		return result;
	}

	@Override
	public boolean removeInterstitial(String name)
	{
		boolean result = false;
		for (ZAdInterstitial instance : ads)
		{
			if(instance.name().equalsIgnoreCase(name))
			{
				// Leaving the loop right after the removal keeps the for-each iterator from
				// advancing over the changed list. Only the first case-insensitive name match is
				// removed.
				ads.remove(instance);
				result = true;
				break;
			}
		}
		return result;
	}
}

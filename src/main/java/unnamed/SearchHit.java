package unnamed;

/**
 * A single search hit
 */
public final class SearchHit
{
	/**
	 * Position of the hit within the entry list that was searched.
	 */
	public short index;
	
	
	/**
	 * Matched definition and index
	 */
	public SearchHit(String definition, short index, boolean dex)
	{
		this.index = index;
	}
}

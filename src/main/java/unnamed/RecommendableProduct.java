/*
 * One recommended app's details; downloadUrl is what the download task fetches.
 */
package unnamed;

public class RecommendableProduct
{
  public String description;
  public String downloadUrl;
  public String name;
  public String iconUrl;
  public int rank;
  public String homeUrl;
}

package unnamed;

public class RecommendableProduct
{
  public String description;
  public String downloadUrl;
  public String name;
  public String packageName;
  public int size;
  public String version;
}

package app.solrotor.data;

import app.task.Repeat;

import java.util.List;

/**
 * Data access for Repeat rows, with queries, counts and a single price update.
 */
@SuppressWarnings("deprecation")
public interface SolrotorDao extends BaseDao<Repeat> {

  List<Repeat> getAllProducts();

  List<Repeat> getAvailableProducts();

  List<Repeat> getFeaturedProducts();

  List<Repeat> getAllSorted();

  /**
   * The price is passed as a double, while key and category are strings.
   */
  int updatePrice(String key, double desc , String category);

  int countAll();

  int countInStock();

  int countDiscounted();

  double getAveragePrice();

  int countUnique();

  Repeat findByName(final String name);

  int countFeatured();

  int countBelowPrice(double desc, String price);

  int countByName(String name);
}

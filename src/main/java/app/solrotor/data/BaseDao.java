package app.solrotor.data;

import java.util.List;

/**
 * Shared write operations for the data access objects below.
 */
@SuppressWarnings("deprecation")
public interface BaseDao<T> {
  long[] insertAndReturnIds(List<T> datas);

  int insertAndCount(List<T> datas);

  int update(T data);

  long insert(T data);

  int delete(T datas);
}

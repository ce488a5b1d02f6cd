/*
 * Generic insert, update and delete operations for one entity type T.
 */
package app.solrotor.data;

import java.util.List;

@SuppressWarnings("deprecation")
public interface BaseDao<T> {
  long[] insertAll(List<T> datas);

  int updateItem(T data);

  long insertItem(T data);

  int deleteItem(T datas);
}

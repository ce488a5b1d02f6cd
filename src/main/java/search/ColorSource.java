/*
 * Defines the search contract for colour entries, and DEFAULT forwards both calls unchanged to
 * ColorRepository's static methods, which may throw its exception.
 */
package search;

import java.util.List;

/** データへのインターフェイス */
public interface ColorSource {
    List<ColorEntry> search(String keyword, boolean ignoreCase, boolean regex) throws ColorRepository.ColorRepositoryException;
    ColorEntry getCurrent() throws ColorRepository.ColorRepositoryException;

    /** デフォルトのデータ */
    ColorSource DEFAULT = new ColorSource() {
        @Override
        public List<ColorEntry> search(String keyword, boolean ignoreCase, boolean regex) throws ColorRepository.ColorRepositoryException {
            return ColorRepository.search(keyword, ignoreCase, regex);
        }

        @Override
        public ColorEntry getCurrent() throws ColorRepository.ColorRepositoryException {
            return ColorRepository.getCurrent();
        }
    };
}

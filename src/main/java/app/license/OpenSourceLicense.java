/*
 * Lombok generates accessors, equals, hashCode, toString and a constructor taking the four fields
 * in declared order.
 */
package app.license;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class OpenSourceLicense {
    private String artifact;
    private String url;
    private String copyright;
    private String license;
}

/*
 * Three actions the help screen's rows can ask for: send a feedback email or open one of two guide
 * pages.
 */
package help;

public interface HelpActions {
  void sendFeedbackEmail();
  void openEmailGuide();
  void openDropboxGuide();
}

package action.configurations;

/**
 * Settings read by ActionPerformer. Highlighting comes from the JVM system property
 * highlightElement (true or false, false by default).
 */
public class ActionPerformerConfigurations {

  public boolean isHighlightElement() {
    return Boolean.getBoolean("highlightElement");
  }

}

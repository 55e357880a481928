package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

/**
 * Wait condition that clicks an element. A failed lookup or an ignored error lets the wait try
 * again; success returns true.
 */
public class Click implements ExpectedCondition<Boolean> {
  private WebDriver driver;
  private By elementBy;

  public Click(WebDriver driver, By elementBy) {
    this.driver = driver;
    this.elementBy = elementBy;
  }

  @Override
  public Boolean apply(WebDriver driver) {
    driver.findElement(elementBy).click();
    return true;
  }

}

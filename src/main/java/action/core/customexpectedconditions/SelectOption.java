package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.Select;

/**
 * Wait condition that selects an option of a select element by its visible text. A failed lookup
 * or an ignored error lets the wait try again; success returns true.
 */
public class SelectOption implements ExpectedCondition<Boolean> {
  private WebDriver driver;
  private By elementBy;
  private String optionVisibleText;

  public SelectOption(WebDriver driver, By elementBy, String optionVisibleText) {
    this.driver = driver;
    this.elementBy = elementBy;
    this.optionVisibleText = optionVisibleText;
  }

  @Override
  public Boolean apply(WebDriver driver) {
    new Select(driver.findElement(elementBy)).selectByVisibleText(optionVisibleText);
    return true;
  }

}
